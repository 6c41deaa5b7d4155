package versioning;

public interface UserAgentProvider {

    String getUserAgent();
}
