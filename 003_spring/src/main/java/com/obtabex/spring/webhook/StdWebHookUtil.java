/*
 * Sends one message through a new consumer built for each call; send failures are logged, not
 * thrown.
 */
package com.obtabex.spring.webhook;

public class StdWebHookUtil {

    private StdWebHookUtil() {}

    public static void sendWebHookMessage( String webHookUrl, StdWebHookMessage message ) {
        StdWebHookConsumer webHookConsumer = new StdWebHookConsumer( webHookUrl );
        webHookConsumer.sendMessage( message );
    }

}
