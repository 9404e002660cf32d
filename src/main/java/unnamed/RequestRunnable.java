package unnamed;

import okhttp3.Response;

/**
 * Runs one request on the thread that executes it. request.requestType picks the path: 0 and 2
 * parse the response, while 1 downloads and has no parse step.
 */
public final class RequestRunnable implements Runnable {

    public final NetworkRequest request;
    public final int sequence;
    public final Priority priority;

    /**
     * sequence and priority are copied from the request once, at construction.
     */
    public RequestRunnable(NetworkRequest request) {
        this.request = request;
        sequence = request.sequenceNumber;
        priority = request.priority;
    }

    @Override
    public final void run() {
        Response response;
        // request.running is set true here and set back to false after the switch.
        request.running = true;
        switch (request.requestType) {
            case 0:
                response = null;
                try {
                    // A break inside this try leaves the switch, but the finally below still
                    // closes the response.
                    response = NetworkCalls.performSimpleRequest(request);
                    // A null response is reported as a connection error with code 0.
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new NetworkError()));
                        break;
                    }

                    // When the response type is ResponseType.d, the raw response is delivered as it is and
                    // ResponseCloser leaves its body open.
                    if (request.responseType == ResponseType.d) {
                        request.deliverOkHttpResponse(response);
                        break;
                    }

                    else if (response.code() >= 400) {
                        // A status of 400 or above becomes a server error that carries that
                        // status.
                        deliverError(BitmapResponses.withServerError(request, new NetworkError(response), response.code()));
                        break;
                    }

                    else {
                        // A failed parse reports result.error. On success the raw response is attached
                        // to result before delivery.
                        final NetworkResponse result = request.parseResponse(response);
                        if (result.isSuccess()) {
                            result.okHttpResponse = response;
                            request.deliverResponse(result);
                        } else {
                            deliverError(result.error);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one thrown while parsing, is reported as a
                    // connection error.
                    deliverError(BitmapResponses.withConnectionError(new NetworkError(e)));
                } finally {
                    ResponseCloser.closeResponse(response, request);
                }
                break;
            case 1:
                response = null;
                try {
                    response = NetworkCalls.performDownloadRequest(request);
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new NetworkError()));
                        break;
                    }

                    if (response.code() >= 400) {
                        deliverError(BitmapResponses.withServerError(request, new NetworkError(response), response.code()));
                        break;
                    }

                    // request.delivered is set only after a response below 400 has arrived.
                    request.delivered = true;
                    // Without a download listener, the request finishes directly on this thread.
                    // Otherwise completion is posted to request.executor, or to the shared
                    // executor when that is null.
                    if (request.downloadListener != null) {
                        // A cancelled request gets a fresh error and finishes here instead of
                        // being posted.
                        if (!request.cancelled) {
                            if (request.executor != null) {
                                request.executor.execute(new DownloadCompleteRunnable(request));
                            } else {
                                NetworkCore.getInstance().executorSupplier.forMainThreadTasks()
                                        .execute(new MainThreadDownloadCompleteRunnable(request));
                            }
                        } else {
                            request.deliverError(new NetworkError());
                            request.finish();
                        }
                    } else {
                        request.finish();
                    }
                } catch (Exception e) {
                    deliverError(BitmapResponses.withConnectionError(new NetworkError(e)));
                }
                break;
            case 2:
                response = null;
                try {
                    response = NetworkCalls.performUploadRequest(request);
                    if (response == null) {
                        deliverError(BitmapResponses.withConnectionError(new NetworkError()));
                        break;
                    }

                    if (request.responseType == ResponseType.d) {
                        request.deliverOkHttpResponse(response);
                        break;
                    }

                    else if (response.code() >= 400) {
                        deliverError(BitmapResponses.withServerError(request, new NetworkError(response), response.code()));
                        break;
                    }

                    else {
                        final NetworkResponse result = request.parseResponse(response);
                        if (result.isSuccess()) {
                            result.okHttpResponse = response;
                            request.deliverResponse(result);
                        } else {
                            deliverError(result.error);
                        }
                    }
                } catch (Exception e) {
                    deliverError(BitmapResponses.withConnectionError(new NetworkError(e)));
                }  finally {
                    // close the response body

                    ResponseCloser.closeResponse(response, request);
                }
                break;
        }
        request.running = false;
    }

    /**
     * Errors are posted to the main thread executor rather than delivered on this thread, and the
     * request is told before it finishes.
     */
    private void deliverError(final NetworkError error) {
        NetworkCore.getInstance().executorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public final void run() {
                request.deliverError(error);
                request.finish();
            }
        });
    }
}
