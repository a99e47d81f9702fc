/*
 * Fills a request message builder with stored values. It puts the base request into the client
 * info, the token and the signal set into the signal request, and the user agent onto the message
 * itself.
 */
package unnamed;

public final class RequestConfigurer implements Configurer {

  public final ClientInfo.ClientInfoBuilder baseRequest;
  public final String token;
  public final SignalSet signalSet;
  public final String userAgent;

  public RequestConfigurer(ClientInfo.ClientInfoBuilder baseRequest,
                    String token,
                    SignalSet signalSet,
                    String userAgent) {
    this.baseRequest = baseRequest;
    this.token = token;
    this.signalSet = signalSet;
    this.userAgent = userAgent;
  }

  @Override
  public final void configure(RequestMessage.RequestMessageBuilder builder) {
    // Each nested message is copied into its own builder, edited, and then written back with the
    // setter, so these edits reach the outer message only through setClientInfo and
    // setSignalRequest.
    ClientInfo.Builder clientInfo = builder.getClientInfo().toBuilder();
    // Before each write, a builder marked as built is copied so its earlier built instance stays
    // unchanged, and the flag is cleared.
    if (clientInfo.isBuilt) {
      clientInfo.copyOnWrite();
      clientInfo.isBuilt = false;
    }
    ClientInfo.setBaseRequest(clientInfo.instance, baseRequest);
    builder.setClientInfo(clientInfo);

    SignalRequest.Builder signalRequest = builder.instance.getSignalRequest().toBuilder();
    if (signalRequest.isBuilt) {
      signalRequest.copyOnWrite();
      signalRequest.isBuilt = false;
    }
    SignalRequest.setToken(signalRequest.instance, token);
    // The check repeats before every write, but after the first write it finds the flag already
    // cleared.
    if (signalRequest.isBuilt) {
      signalRequest.copyOnWrite();
      signalRequest.isBuilt = false;
    }
    SignalRequest.setSignalSet(signalRequest.instance, signalSet);
    builder.setSignalRequest(signalRequest);

    if (builder.isBuilt) {
      builder.copyOnWrite();
      builder.isBuilt = false;
    }
    RequestMessage.setUserAgent(builder.instance, userAgent);
  }

}
