/* Stand-in servers: what a stand-in for one host implements; StubProxy hands it every request for that host. */
package com.sollalix.stubserver;

public interface StubHandler {
    StubResponse handle(StubRequest request) throws Exception;
}
