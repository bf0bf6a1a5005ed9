/*
 * Base class for services that call a remote HTTP API through Spring WebClient, either blocking or
 * through callbacks. A subclass gets a client from getWebClient, builds a request, fills headers
 * and body with the setup helpers, then passes the spec to one of the protected call methods.
 * Those methods all go through four private workers: one for a response with no content, one for a
 * single JSON object, one for an NDJSON stream and one for raw bytes. The JSON workers turn a 4xx
 * or 5xx status into a text item that starts with a fixed prefix, which later steps detect and
 * turn into StdRestException. Mono, flux and data calls use callbacks only when both a success and
 * an error handler are given, and block otherwise; the no-content worker uses callbacks whenever
 * it gets an error handler.
 */
package com.obtabex.spring.rest.consumer;

import static org.springframework.http.MediaType.APPLICATION_JSON;
import static org.springframework.http.MediaType.APPLICATION_NDJSON;
import static org.springframework.http.MediaType.APPLICATION_OCTET_STREAM;

import com.fasterxml.jackson.core.type.TypeReference;
import com.obtabex.spring.StdSpringUtil;
import com.obtabex.spring.rest.exception.StdRestException;
import com.obtabex.spring.util.StdSerializeUtil;
import com.obtabex.utils.log.StdLogger;

import io.netty.channel.ChannelOption;
import io.netty.resolver.DefaultAddressResolverGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.springframework.boot.json.JsonParseException;
import org.springframework.core.io.buffer.DataBuffer;
import org.springframework.core.io.buffer.DataBufferFactory;
import org.springframework.core.io.buffer.DataBufferUtils;
import org.springframework.core.io.buffer.DefaultDataBufferFactory;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.util.unit.DataSize;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.client.ClientResponse;
import org.springframework.web.reactive.function.client.ExchangeFilterFunction;
import org.springframework.web.reactive.function.client.ExchangeStrategies;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClient.Builder;
import org.springframework.web.reactive.function.client.WebClient.RequestBodyUriSpec;
import org.springframework.web.reactive.function.client.WebClient.RequestHeadersUriSpec;
import org.springframework.web.reactive.function.client.WebClientRequestException;

import reactor.core.publisher.Flux;
import reactor.core.publisher.Mono;
import reactor.netty.http.client.HttpClient;

/**
 * A subclass picks one of the two constructors: one with a fixed base URL, or one without, so that
 * every getWebClient call looks the URL up again from the repository bean.
 */
public abstract class StdBasicRestConsumer {
    
    /** The standard logger */
    protected static final StdLogger logger = StdLogger.get(StdBasicRestConsumer.class);
    
    /**
     * Marker that starts every error text built by getResponseErrorMessage and that
     * isResponseError tests for, so changing it affects both sides together.
     */
    private static final String ERROR_PREFIX = "HTTP ERROR";
    
    /**
     * Stays null when the timeout-only constructor is used, which makes getWebClient resolve the
     * URL on every call.
     */
    private String restUrl;
    
    /**
     * Used both as the connect timeout and as the response timeout, in milliseconds;
     * setupWebClient unboxes it, so it must be non-null.
     */
    private final Integer timeout;
    
    /**
     * 
     * @param restUrl the base url of the API
     * @param timeout in milliseconds
     */
    protected StdBasicRestConsumer(String restUrl, Integer timeout) {
        this.restUrl = restUrl;
        this.timeout = timeout;
    }
    
    /**
     * The API url is then resolved from the StdRestAPIRepository bean.
     * 
     * @param timeout in milliseconds
     */
    protected StdBasicRestConsumer(Integer timeout) {
        this.timeout = timeout;
    }
    
    /**
     * Builds a new client on every call and never caches it. Returns null when neither the field
     * nor the repository bean's current key yields a URL, so a caller must check the result before
     * building a request.
     */
    protected WebClient getWebClient() {
        String targetRestUrl = restUrl;
        if (targetRestUrl == null) {
            // The lookup runs on every call, so changing the repository's current key sends later
            // requests to the new URL.
            StdRestAPIRepository restAPIRepository = StdSpringUtil.getBean(StdRestAPIRepository.class);
            if (restAPIRepository != null) {
                targetRestUrl = restAPIRepository.getCurrentAPIUrl();
            }
        }
        if (targetRestUrl == null) {
            logger.error("NO API url found");
            return null;
        }
        return setupWebClient(targetRestUrl, timeout);
    }
    
    /**
     * Uses a Reactor Netty client with the JVM default address resolver. The optional
     * max-in-memory-size property sets the codec buffer limit; when it is absent, WebClient's
     * default strategies apply.
     */
    protected WebClient setupWebClient(String url, Integer timeout) {
        HttpClient httpClient = HttpClient.create().resolver(DefaultAddressResolverGroup.INSTANCE)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, timeout).responseTimeout(Duration.ofMillis(timeout));
        String inMemorySizeString = StdSpringUtil.getProperty("spring.http.codecs.max-in-memory-size");
        ExchangeStrategies strategies = null;
        if (inMemorySizeString != null) {
            // Example: a property value of 10MB parses to 10485760 bytes.
            int inMemorySize = (int) DataSize.parse(inMemorySizeString).toBytes();
            strategies = ExchangeStrategies.builder()
                    .codecs(codecs -> codecs.defaultCodecs().maxInMemorySize(inMemorySize)).build();
        }
        // Both logging filters are attached to every client, so each exchange is logged at debug
        // level when the request goes out and when the response comes back.
        Builder builder = WebClient.builder().clientConnector(new ReactorClientHttpConnector(httpClient))
                .filters(exchangeFilterFunctions -> {
                    exchangeFilterFunctions.add(logRequest());
                    exchangeFilterFunctions.add(logResponse());
                }).baseUrl(url);
        if (strategies != null) {
            builder.exchangeStrategies(strategies);
        }
        return builder.build();
    }
    
    protected void setupHeaders(RequestHeadersUriSpec<?> requestSpec) {
        // Sends the current Spring locale as Accept-Language; for example, a French-France locale
        // gives fr-FR.
        setHeader(requestSpec, HttpHeaders.ACCEPT_LANGUAGE, StdSpringUtil.getLocale().toLanguageTag());
    }
    
    /**
     * A null value is not sent. It only produces a warning, and the request goes out without that
     * header.
     */
    protected void setHeader(RequestHeadersUriSpec<?> requestSpec, String headerName, String headerValue) {
        if (headerValue != null) {
            requestSpec.header(headerName, headerValue);
        } else {
            logger.warn("Trying to set empty header for : " + headerName);
        }
    }
    
    /**
     * Converts the string with the platform default charset and streams it as 8192-byte buffers,
     * so a 20000-byte body goes out as buffers of 8192, 8192 and 3616 bytes.
     */
    protected void setupDataBody(RequestBodyUriSpec requestSpec, String body) {
        byte[] bodyBytes = body.getBytes();
        DataBufferFactory dataBufferFactory = new DefaultDataBufferFactory();
        Flux<DataBuffer> dataBufferPublisher =
                DataBufferUtils.readInputStream(() -> new ByteArrayInputStream(bodyBytes), dataBufferFactory, 8192);
        requestSpec.body(BodyInserters.fromDataBuffers(dataBufferPublisher));
    }
    
    /**
     * Blocks until an NDJSON stream finishes, by running callFlux in callback mode and waiting on
     * a monitor. Returns the converted items in arrival order, and sends the request again when
     * one of two known failure messages is seen.
     */
    protected <T> List<T> callFluxSynchronous(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference)
            throws StdRestException {
        boolean isSuccess = false;
        List<T> results = new ArrayList<>();
        while (!isSuccess) {
            // One-element arrays serve as mutable holders, because the lambdas below can only
            // capture effectively final locals.
            Throwable[] exception = new Throwable[] { null };
            Boolean[] isComplete = new Boolean[] { false };
            final Object waitLock = new Object();
            // Items may arrive on a Reactor thread, so the list is only touched while holding
            // waitLock.
            Consumer<T> successConsumer = (item) -> {
                synchronized (waitLock) {
                    results.add(item);
                }
            };
            // Marks the call complete as well, so the waiting thread wakes and then finds the
            // stored error.
            Consumer<Throwable> errorConsumer = (error) -> {
                synchronized (waitLock) {
                    isComplete[0] = true; // no need to wait
                    exception[0] = error;
                    waitLock.notifyAll();
                }
            };
            Runnable completeConsumer = () -> {
                synchronized (waitLock) {
                    isComplete[0] = true;
                    waitLock.notifyAll();
                }
            };
            // The lock is taken before subscribing, so a fast completion on another thread cannot
            // call notifyAll before wait() starts. wait() releases the lock, which lets the
            // callbacks enter.
            synchronized (waitLock) {
                callFlux(requestSpec, typeReference, null, successConsumer, errorConsumer, completeConsumer);
                boolean interrupted = false;
                // The loop guards against spurious wakeups; only the completion or error callback
                // sets the flag.
                while (!isComplete[0]) {
                    try {
                        waitLock.wait();
                    } catch (InterruptedException interruptedException) {
                        // The interrupt status is restored once the wait ends, and the loop still
                        // waits for completion.
                        interrupted = true;
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
            if (Boolean.FALSE.equals(isComplete[0])) {
                throw new StdRestException("An error occurred during Flux waiting process.");
            }
            else if (exception[0] != null) {
                Throwable ex = exception[0];
                if (ex instanceof WebClientRequestException
                        && ex.getMessage().contains("empty headers are not allowed")) {
                    logger.warn("Spring boot web flux empty header error occured => Request relaunched.");
                    continue;
                }
                else if (ex instanceof StdRestException
                        && ex.getMessage().contains("Connection prematurely closed BEFORE response")) {
                    logger.warn("Spring boot web flux connection prematurely closed error occured => Request relaunched.");
                    continue;
                } else {
                    // Any other failure is logged with its stack trace and rethrown as a
                    // StdRestException that carries only the original message.
                    logger.error(ex.getMessage(), ex);
                    throw new StdRestException(exception[0].getMessage());
                }
            } else {
                isSuccess = true;
            }
        }
        return results;
    }
    
    /**
     * Blocking single-object call. Returns null when the response body is empty or cannot be
     * converted.
     */
    protected <T> T callMonoSynchronous(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference)
            throws StdRestException {
        return callMono(requestSpec, typeReference, null, null, null);
    }
    
    /**
     * The response consumer receives the raw ClientResponse, with its status and headers, before
     * the body is read.
     */
    protected <T> T callMonoSynchronous(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference,
            Consumer<ClientResponse> responseConsumer) throws StdRestException {
        return callMono(requestSpec, typeReference, responseConsumer, null, null);
    }
    
    /**
     * The catch only runs if callMono fell back to blocking mode, which happens when either
     * consumer is null. The failure is then logged instead of thrown.
     */
    protected <T> void callMonoAsynchronous(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference,
            Consumer<T> successConsumer, Consumer<Throwable> errorConsumer) {
        try {
            callMono(requestSpec, typeReference, null, successConsumer, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    /**
     * Same fallback rule as the shorter variant; the response consumer runs before either entity
     * or error handling.
     */
    protected <T> void callMonoAsynchronous(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference,
            Consumer<T> entityConsumer, Consumer<Throwable> errorConsumer, Consumer<ClientResponse> responseConsumer) {
        try {
            callMono(requestSpec, typeReference, responseConsumer, entityConsumer, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    /**
     * Blocking call that ignores any success body and throws StdRestException on a 4xx or 5xx
     * status.
     */
    protected void callSynchronous(RequestHeadersUriSpec<?> requestSpec) throws StdRestException {
        callVoid(requestSpec, null, null);
    }
    
    protected void callSynchronous(RequestHeadersUriSpec<?> requestSpec, Consumer<ClientResponse> responseConsumer)
            throws StdRestException {
        callVoid(requestSpec, responseConsumer, null);
    }
    
    /**
     * With a non-null errorConsumer, callVoid subscribes and returns at once. With a null
     * errorConsumer it blocks, and any failure ends up in logNoAsynchronousError.
     */
    protected void callAsynchronous(RequestHeadersUriSpec<?> requestSpec, Consumer<Exception> errorConsumer) {
        try {
            callVoid(requestSpec, null, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    protected void callAsynchronous(RequestHeadersUriSpec<?> requestSpec, Consumer<Exception> errorConsumer,
            Consumer<ClientResponse> responseConsumer) {
        try {
            callVoid(requestSpec, responseConsumer, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    /**
     * Blocking download that reads the whole body into memory as raw bytes.
     */
    protected byte[] callDataSynchronous(RequestHeadersUriSpec<?> requestSpec) throws StdRestException {
        return callData(requestSpec, null, null, null);
    }
    
    protected byte[] callDataSynchronous(RequestHeadersUriSpec<?> requestSpec,
            Consumer<ClientResponse> responseConsumer) throws StdRestException {
        return callData(requestSpec, responseConsumer, null, null);
    }
    
    /**
     * A missing handler makes callData block, and any failure is then only logged.
     */
    protected void callDataAsynchronous(RequestHeadersUriSpec<?> requestSpec, Consumer<byte[]> successConsumer,
            Consumer<Throwable> errorConsumer) {
        try {
            callData(requestSpec, null, successConsumer, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    protected void callDataAsynchronous(RequestHeadersUriSpec<?> requestSpec, Consumer<byte[]> successConsumer,
            Consumer<Throwable> errorConsumer, Consumer<ClientResponse> responseConsumer) {
        try {
            callData(requestSpec, responseConsumer, successConsumer, errorConsumer);
        } catch (StdRestException e) {
            logNoAsynchronousError(e);
        }
    }
    
    /**
     * Shared worker for calls that expect no content. The exchange maps a 5xx status to an error
     * text that includes the body, a 4xx status to one without the body, and anything else to an
     * empty Mono. A success therefore yields null in blocking mode and no callback at all in
     * callback mode.
     */
    private void callVoid(RequestHeadersUriSpec<?> requestSpec, Consumer<ClientResponse> responseConsumer,
            Consumer<Exception> errorConsumer) throws StdRestException {
        requestSpec.accept(APPLICATION_JSON);
        Mono<String> mono = requestSpec.exchangeToMono(response -> {
            if (responseConsumer != null) {
                responseConsumer.accept(response);
            }
            HttpStatus httpStatus = (HttpStatus) response.statusCode();
            if (httpStatus.is5xxServerError()) {
                return response.bodyToMono(String.class)
                        .flatMap(body -> Mono.just(getResponseErrorMessage(httpStatus, body)))
                        .defaultIfEmpty(getResponseErrorMessage(httpStatus, null));
            }
            else if (httpStatus.is4xxClientError()) {
                return Mono.just(getResponseErrorMessage(httpStatus, null));
            } else {
                return Mono.empty();
            }
        });
        // Unlike the other workers, only errorConsumer chooses the mode here, and nothing is
        // called back on success.
        if (errorConsumer != null) {
            mono.subscribe(json -> {
                if (isResponseError(json)) {
                    errorConsumer.accept(getResponseException(json));
                }
            } , exception -> {
                // Throwables that are not Exceptions, such as Errors, are wrapped so that they fit
                // the consumer's Exception type.
                errorConsumer.accept(exception instanceof Exception ? (Exception) exception : new Exception(exception));
            });
        } else {
            try {
                // block() returns null for the empty success Mono, and isResponseError treats null
                // as no error.
                String json = mono.block();
                if (isResponseError(json)) {
                    throw getResponseException(json);
                }
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw e;
            }
        }
    }
    
    /**
     * Shared worker for NDJSON streams: each line of the body arrives as one String element and is
     * converted on its own. Callback mode returns null; blocking mode returns the full list.
     */
    private <T> List<T> callFlux(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference,
            Consumer<ClientResponse> responseConsumer, Consumer<T> successConsumer, Consumer<Throwable> errorConsumer,
            Runnable completeConsumer) throws StdRestException {
        requestSpec.accept(APPLICATION_NDJSON);
        Flux<String> flux = requestSpec.exchangeToFlux(response -> {
            if (responseConsumer != null) {
                responseConsumer.accept(response);
            }
            HttpStatus httpStatus = (HttpStatus) response.statusCode();
            if (httpStatus.is5xxServerError()) {
                // A 5xx body may arrive as several elements, each wrapped into its own error text.
                // An empty body still yields one error item through defaultIfEmpty.
                return response.bodyToFlux(String.class)
                        .flatMap(body -> Mono.just(getResponseErrorMessage(httpStatus, body)))
                        .defaultIfEmpty(getResponseErrorMessage(httpStatus, null));
            }
            else if (httpStatus.is4xxClientError()) {
                return Flux.just(getResponseErrorMessage(httpStatus, null));
            }
            // For any other status, the body lines pass through unchanged and are converted later.
            return response.bodyToFlux(String.class);
        });
        if (checkIsAsynchronous(successConsumer, errorConsumer)) {
            flux.subscribe(jsonItem -> {
                if (isResponseError(jsonItem)) {
                    errorConsumer.accept(getResponseException(jsonItem));
                } else {
                    T entity = convertJsonToEntity(jsonItem, typeReference);
                    successConsumer.accept(entity);
                }
            } , exception -> {
                errorConsumer.accept(exception);
            } , completeConsumer);
            return null;
        } else {
            try {
                // buffer() gathers every element into a single list, and blockLast() returns that
                // list, or null when the stream emitted nothing, such as an empty 200 body.
                List<String> jsonItems = flux.buffer().blockLast();
                List<T> items = new ArrayList<T>();
                if (jsonItems != null) {
                    for (String jsonItem : jsonItems) {
                        // The first error item aborts the call and discards the items converted
                        // before it. A line that fails conversion is added to the list as null.
                        if (isResponseError(jsonItem)) {
                            throw getResponseException(jsonItem);
                        } else {
                            items.add(convertJsonToEntity(jsonItem, typeReference));
                        }
                    }
                }
                return items;
            } catch (Exception e) {
                throw e;
            }
        }
    }
    
    /**
     * Shared worker for a single JSON object. It uses the same status mapping as callVoid, but a
     * success body is passed on and converted with typeReference.
     */
    private <T> T callMono(RequestHeadersUriSpec<?> requestSpec, TypeReference<T> typeReference,
            Consumer<ClientResponse> responseConsumer, Consumer<T> successConsumer, Consumer<Throwable> errorConsumer)
            throws StdRestException {
        requestSpec.accept(APPLICATION_JSON);
        Mono<String> mono = requestSpec.exchangeToMono(response -> {
            if (responseConsumer != null) {
                responseConsumer.accept(response);
            }
            HttpStatus httpStatus = (HttpStatus) response.statusCode();
            if (httpStatus.is5xxServerError()) {
                return response.bodyToMono(String.class)
                        .flatMap(body -> Mono.just(getResponseErrorMessage(httpStatus, body)))
                        .defaultIfEmpty(getResponseErrorMessage(httpStatus, null));
            }
            else if (httpStatus.is4xxClientError()) {
                return Mono.just(getResponseErrorMessage(httpStatus, null));
            }
            return response.bodyToMono(String.class);
        });
        if (checkIsAsynchronous(successConsumer, errorConsumer)) {
            mono.subscribe(json -> {
                if (isResponseError(json)) {
                    errorConsumer.accept(getResponseException(json));
                } else {
                    T entity = convertJsonToEntity(json, typeReference);
                    successConsumer.accept(entity);
                }
            } , exception -> {
                errorConsumer.accept(exception);
            });
            return null;
        } else {
            try {
                // A null from block() means an empty body. It falls through to
                // convertJsonToEntity, which returns null.
                String json = mono.block();
                if (isResponseError(json)) {
                    throw getResponseException(json);
                }
                return convertJsonToEntity(json, typeReference);
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw e;
            }
        }
    }
    
    /**
     * Raw-byte worker. Status codes are not inspected, so the body of any response is returned as
     * data.
     */
    private byte[] callData(RequestHeadersUriSpec<?> requestSpec, Consumer<ClientResponse> responseConsumer,
            Consumer<byte[]> successConsumer, Consumer<Throwable> errorConsumer) throws StdRestException {
        requestSpec.accept(APPLICATION_OCTET_STREAM);
        Flux<DataBuffer> dataBufferFlux = requestSpec.exchangeToFlux(response -> {
            if (responseConsumer != null) {
                responseConsumer.accept(response);
            }
            return response.bodyToFlux(DataBuffer.class);
        });
        // The bytes collect in this in-memory stream. It is local to each call, so concurrent
        // calls do not share it.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // write() copies each buffer into the stream and then re-emits it. Releasing it afterwards
        // returns the pooled memory for that chunk.
        Flux<DataBuffer> flux = DataBufferUtils.write(dataBufferFlux, os).doOnNext(DataBufferUtils::release);
        if (checkIsAsynchronous(successConsumer, errorConsumer)) {
            // Runs once the body is fully written and hands over all bytes received.
            flux.subscribe(dataBuffer -> {
            } , exception -> {
                errorConsumer.accept(exception);
            } , () -> {
                byte[] bytes = os.toByteArray();
                successConsumer.accept(bytes);
            });
            return null;
        } else {
            try {
                // blockLast() returns only after the last buffer has been written, so the array
                // holds the complete body.
                flux.blockLast();
                return os.toByteArray();
            } catch (Exception e) {
                logger.error(e.getMessage(), e);
                throw e;
            }
        }
    }
    
    /**
     * Reached only when an asynchronous variant was given a missing handler, fell back to blocking
     * mode and then failed.
     */
    private void logNoAsynchronousError(Exception e) {
        logger.error("Should not append in asynchronous mode", e);
    }
    
    /**
     * Logs the method and full URL of each outgoing request at debug level and passes the request
     * on unchanged.
     */
    protected ExchangeFilterFunction logRequest() {
        return ExchangeFilterFunction.ofRequestProcessor(clientRequest -> {
            logger.debug("Call to : " + clientRequest.method() + " " + clientRequest.url());
            return Mono.just(clientRequest);
        });
    }
    
    /**
     * Logs the status code and reason phrase of each response at debug level; the response passes
     * through unchanged, so its body is still unread.
     */
    protected ExchangeFilterFunction logResponse() {
        return ExchangeFilterFunction.ofResponseProcessor(clientResponse -> {
            HttpStatus status = (HttpStatus) clientResponse.statusCode();
            logger.debug("Get Response : " + status + " : " + status.getReasonPhrase());
            return Mono.just(clientResponse);
        });
    }
    
    /**
     * Example: status 404 gives "HTTP ERROR 404 (Not Found)", and status 500 with body boom gives
     * "HTTP ERROR 500 (Internal Server Error) : boom".
     */
    protected String getResponseErrorMessage(HttpStatus httpStatus, String errorBody) {
        StringBuilder sb = new StringBuilder();
        sb.append(ERROR_PREFIX).append(" ").append(httpStatus.value());
        sb.append(" (").append(httpStatus.getReasonPhrase()).append(")");
        if (errorBody != null) {
            sb.append(" : ").append(errorBody);
        }
        return sb.toString();
    }
    
    /**
     * Detection is by prefix alone, so any payload text starting with the prefix is handled as an
     * error; null is never an error.
     */
    protected boolean isResponseError(String json) {
        return json != null && json.startsWith(ERROR_PREFIX);
    }
    
    /**
     * The error text becomes the exception message as is; null gives an exception with no message.
     */
    protected StdRestException getResponseException(String json) {
        if (json != null) {
            return new StdRestException(json);
        } else {
            return new StdRestException();
        }
    }
    
    /**
     * Returns true only when both handlers are non-null. Passing just one logs a warning and
     * returns false, so the caller blocks; passing neither returns false without a warning.
     */
    protected boolean checkIsAsynchronous(Consumer<?> successConsumer, Consumer<Throwable> errorConsumer) {
        if (successConsumer != null || errorConsumer != null) {
            if (successConsumer == null) {
                logger.warn("Trying to do asynchronous call without success handler > Switch to synchronous call");
            }
            else if (errorConsumer == null) {
                logger.warn("Trying to do asynchronous call without error handler > Switch to synchronous call");
            } else {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns an empty list when either argument is null. The result can be shorter than the
     * input, because null conversions are dropped.
     */
    protected final <U> List<U> convertJsonsToEntities(List<String> jsons, TypeReference<U> typeReference) {
        List<U> entities = new ArrayList<>();
        if (jsons != null && typeReference != null) {
            // Convert each json string to an entity, skipping the failed conversions
            for (String json : jsons) {
                U entity = convertJsonToEntity(json, typeReference);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        }
        return entities;
    }
    
    /**
     * Returns null for a null json, a null typeReference or any conversion failure. A null result
     * from the parser is turned into an exception, so it is logged like the other failures.
     */
    protected <U> U convertJsonToEntity(String json, TypeReference<U> typeReference) {
        if (json != null && typeReference != null) {
            try {
                U entity = StdSerializeUtil.fromJson(json, typeReference);
                if (entity == null) {
                    throw new JsonParseException();
                }
                return entity;
            } catch (Exception e) {
                logger.error("Error while converting JSON :" + json, e);
                return null;
            }
        }
        return null;
    }
    
}
