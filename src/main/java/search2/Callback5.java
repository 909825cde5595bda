package search2;

import aac.spectrum.ResourceLocation;
import app.curve13.Spline;
import app4.Base;
import curve11.Url;
import curve4.RetryPolicy;
import sampling.curve18.Body;
import security.codec.Auth;
import spectrum.Proxy2;
import spectrum.net.Method2;
import spectrum.net.options.Options4;

/**
 * What a request builder (app.curve9.RequestBuilder) built: the settings it was given, kept as they
 * are, with the requests to run once it succeeds or fails. {@link #DEFAULT} is the request that
 * holds none of them, which a new builder starts from.
 */
public class Callback5 {

    public static final Callback5 DEFAULT =
        new Callback5(null, null, null, null, null, null, null, null, null, null, null, null, null, null);

    private final Base base;
    private final Url url;
    private final Method2 method;
    private final Body body;
    private final Options4 options;
    private final RetryPolicy retryPolicy;
    private final Spline spline;
    private final Auth auth;
    private final Proxy2 proxy;
    private final Callback5 callback;
    private final Callback5 errorCallback;
    private final String tag;
    private final ResourceLocation location;
    private final Object parent;

    public Callback5(Base base, Url url, Method2 method, Body body, Options4 options, RetryPolicy retryPolicy,
        Spline spline, Auth auth, Proxy2 proxy, Callback5 callback, Callback5 errorCallback, String tag,
        ResourceLocation location, Object parent) {
        this.base = base;
        this.url = url;
        this.method = method;
        this.body = body;
        this.options = options;
        this.retryPolicy = retryPolicy;
        this.spline = spline;
        this.auth = auth;
        this.proxy = proxy;
        this.callback = callback;
        this.errorCallback = errorCallback;
        this.tag = tag;
        this.location = location;
        this.parent = parent;
    }

    public Base getBase() {
        return base;
    }

    public Url getUrl() {
        return url;
    }

    public Method2 getMethod() {
        return method;
    }

    public Body getBody() {
        return body;
    }

    public Options4 getOptions() {
        return options;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Spline getSpline() {
        return spline;
    }

    public Auth getAuth() {
        return auth;
    }

    public Proxy2 getProxy() {
        return proxy;
    }

    public Callback5 getCallback() {
        return callback;
    }

    public Callback5 getErrorCallback() {
        return errorCallback;
    }

    public String getTag() {
        return tag;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public Object getParent() {
        return parent;
    }
}
