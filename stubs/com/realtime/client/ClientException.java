// Stand-in for the realtime database client (Wilddog/Firebase-style SDK), not served: the SDK's
// unchecked exception for misuse (bad path, bad value).
package com.realtime.client;

public class ClientException extends RuntimeException {

    public ClientException(String message) {
        super(message);
    }
}
