/*
 * Callback covering a request from onStart to onFinish, with Spring's 4xx client errors and 5xx
 * server errors each reported through its own method.
 */
package com.cyvitia.callbacks;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public interface RequestLifecycleListener {
    public abstract void onStart();

    public abstract void onClientError(HttpClientErrorException exception);

    public abstract void onServerError(HttpServerErrorException exception);

    public abstract void onFinish();
}
