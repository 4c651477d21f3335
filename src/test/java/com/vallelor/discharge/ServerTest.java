/*
 * JUnit starts the server before each test and stops it after. The null check skips stop when no
 * server was started.
 */
package com.vallelor.discharge;

import org.junit.After;
import org.junit.Before;

import backend.BackendServer;

/** A test with the backend stand-in answering at the app's server_url while it runs. */
public abstract class ServerTest {

    protected BackendServer server;

    @Before
    public void startServer() {
        server = TestHost.startServer();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }
}
