// Stand-in for the AMap route SDK (no route server here): a bus route answer; the stand-in plans walks only.
package com.amap.api.services.route;

public class BusRouteResult {
}
