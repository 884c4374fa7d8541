package server;

/**
 * Stand-in server: one endpoint. It computes the whole answer (status, desc, data) from the
 * decoded request and the data it holds; Call.ok and Call.fail build the usual envelope.
 */
public interface Endpoint {

    Object answer(Call call) throws Exception;
}
