package server;

/**
 * Stand-in server: the endpoints of one part. Each part puts one class implementing this in the
 * package server.endpoints, with a public no-argument constructor; StubServer finds and registers
 * them all when it starts.
 */
public interface Endpoints {

    void register(StubServer server);
}
