package unnamed;

import okhttp3.Response;

/**
 * Runs one request on the thread that executes it. request.c picks the path: 0 and 2 parse the
 * response, while 1 uses ajc.b and has no parse step.
 */
public final class RequestRunnable implements Runnable {

    public final aht request;
    public final int requestMode;
    public final ahx priority;

    /**
     * requestMode and priority are copied from the request once, at construction.
     */
    public RequestRunnable(aht request) {
        this.request = request;
        requestMode = request.d;
        priority = request.b;
    }

    @Override
    public final void run() {
        Response response;
        // request.l is set true here and set back to false after the switch.
        request.l = true;
        switch (request.c) {
            case 0:
                response = null;
                try {
                    // A break inside this try leaves the switch, but the finally below still
                    // closes the response.
                    response = ajc.a(request);
                    // A null response is reported as a connection error with code 0.
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new aif()));
                        break;
                    }

                    // When request.e is ahy.d, the raw response goes to request.b and
                    // ResponseCloser leaves its body open.
                    if (request.e == ahy.d) {
                        request.b(response);
                        break;
                    }

                    else if (response.code() >= 400) {
                        // A status of 400 or above becomes a server error that carries that
                        // status.
                        deliverError(BitmapResponses.withServerError(request, new aif(response), response.code()));
                        break;
                    }

                    else {
                        // A failed parse reports result.b. On success the raw response is attached
                        // to result before delivery.
                        final ahu result = request.a(response);
                        if (result.a()) {
                            result.c = response;
                            request.a(result);
                        } else {
                            deliverError(result.b);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown while parsing, is reported as a
                    // connection error.
                    deliverError(BitmapResponses.withConnectionError(new aif(e)));
                } finally {
                    ResponseCloser.closeResponse(response, request);
                }
                break;
            case 1:
                response = null;
                try {
                    response = ajc.b(request);
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new aif()));
                        break;
                    }

                    if (response.code() >= 400) {
                        deliverError(BitmapResponses.withServerError(request, new aif(response), response.code()));
                        break;
                    }

                    // request.k is set only after a response below 400 has arrived.
                    request.k = true;
                    // Without request.o, request.c runs directly on this thread. Otherwise
                    // completion is posted to request.r, or to the shared executor when request.r
                    // is null.
                    if (request.o != null) {
                        // If request.j is set, request.b gets a fresh aif and request.c runs here
                        // instead of being posted.
                        if (!request.j) {
                            if (request.r != null) {
                                request.r.execute(new aht$2(request));
                            } else {
                                aia.a().a.c().execute(new aht$3(request));
                            }
                        } else {
                            request.b(new aif());
                            request.c();
                        }
                    } else {
                        request.c();
                    }
                } catch (Exception e) {
                    deliverError(BitmapResponses.withConnectionError(new aif(e)));
                }
                break;
            case 2:
                response = null;
                try {
                    response = ajc.c(request);
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new aif()));
                        break;
                    }

                    if (request.e == ahy.d) {
                        request.b(response);
                        break;
                    }

                    else if (response.code() >= 400) {
                        deliverError(BitmapResponses.withServerError(request, new aif(response), response.code()));
                        break;
                    }

                    else {
                        final ahu result = request.a(response);
                        if (result.a()) {
                            result.c = response;
                            request.a(result);
                        } else {
                            deliverError(result.b);
                        }
                    }
                } catch (Exception e) {
                    deliverError(BitmapResponses.withConnectionError(new aif(e)));
                }  finally {
                    // close the response body

                    ResponseCloser.closeResponse(response, request);
                }
                break;
        }
        request.l = false;
    }

    /**
     * Errors are posted to the executor from aia.a().a.c() rather than delivered on this thread,
     * and request.b runs before request.c.
     */
    private void deliverError(final aif error) {
        aia.a().a.c().execute(new Runnable() {
            @Override
            public final void run() {
                request.b(error);
                request.c();
            }
        });
    }
}
