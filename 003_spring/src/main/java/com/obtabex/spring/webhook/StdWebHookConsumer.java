/*
 * Posts a webhook message as a JSON body to one URL and waits for the call to finish. The
 * constructor hands the URL to the inherited REST consumer. setupHeaders adds JSON accept and
 * content-type headers to the inherited ones. sendMessage builds the POST, applies those headers,
 * attaches the message as the body and calls synchronously.
 */
package com.obtabex.spring.webhook;

import com.obtabex.spring.rest.consumer.StdBasicRestConsumer;
import com.obtabex.utils.log.StdLogger;

import org.springframework.http.MediaType;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Mono;

public class StdWebHookConsumer extends StdBasicRestConsumer {

    private static StdLogger logger = StdLogger.get( StdWebHookConsumer.class );
    
    private String webHookUrl;

    public StdWebHookConsumer( String webHookUrl ) {
        super( webHookUrl, 1000 );
        this.webHookUrl = webHookUrl;
    }


    @Override
    protected void setupHeaders( WebClient.RequestHeadersUriSpec<?> requestSpec ) {
        super.setupHeaders( requestSpec );
        requestSpec.accept( MediaType.APPLICATION_JSON );
        requestSpec.header( "Content-Type", "application/json" );
    }

    public void sendMessage( StdWebHookMessage message ) {
        try {
            WebClient.RequestBodyUriSpec requestSpec = getWebClient().post();
            setupHeaders( requestSpec );
            requestSpec.body( Mono.just( message ), message.getClass() );
            callSynchronous( requestSpec );
        } catch ( Exception e ) {
            logger.error( "Unable to send message to webhook : " + webHookUrl, e );
        }
    }

}
