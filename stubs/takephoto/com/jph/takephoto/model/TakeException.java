// Stand-in for TakePhoto's TakeException: a failure while taking or picking a picture.
package com.jph.takephoto.model;

public class TakeException extends Exception {
}
