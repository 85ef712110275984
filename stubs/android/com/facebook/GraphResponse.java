// Stand-in for Facebook's GraphResponse: the stand-in GraphRequest answers with none.
package com.facebook;

public final class GraphResponse {
    private GraphResponse() {}
}
