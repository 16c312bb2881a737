/*
 * Callback for a request that yields a string on success, or a Spring 4xx client or 5xx server
 * error exception.
 */
package com.cyvitia.callbacks;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;

public interface StringRequestListener {
    void onSuccess(String event);

    void onClientError(HttpClientErrorException exception);

    void onServerError(HttpServerErrorException exception);
}
