/*
 * Stands in for the measurement engine's service client: the bound remote (null while unbound),
 * this app's requests and a count of those sent.
 */
package app.analytics;

public final class ServiceClient extends EngineComponent {
    public RemoteService remote;
    public int requestsSent;

    public ServiceClient(AppContext appContext) {
        super(appContext);
    }

    public EventInstance buildRequest(boolean forUpload) {
        return new EventInstance(app.context.getPackageName());
    }

    public void onRequestSent() {
        requestsSent++;
    }
}
