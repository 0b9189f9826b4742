/*
 * Creator that wraps each incoming request in a new RequestResponse.
 */
package unnamed;

public class ExtractorFactory implements Factory.Creator {

    @Override
    public ZqResponse create(Request request) {
        return new RequestResponse(request);
    }
}
