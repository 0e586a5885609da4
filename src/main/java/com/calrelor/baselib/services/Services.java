/*
 * Wraps ApiService calls with debug logging that ties each request to its outcome. observeApi runs
 * only fromApi. observeCacheElseApi tries fromCache first, falls back to fromApi and saves the API
 * result with toCache. Each call gets a Tag holding a set of numbered log prefixes; the Tag is
 * stored in a thread-local while the call runs and removed when the first value or an error
 * arrives.
 */
package com.calrelor.baselib.services;

import com.calrelor.baselib.model.SmException;

import io.reactivex.Observable;
import app.logging.Logger2;
import app.config.ThreadInfo;

public class Services {

    /**
     * TODO: using thread local is mostly OK but not entirely accurate since a call can potentially
     * born on one thread and then transferred onto another using an operator .observeOn
     */
    public static class Tag {

        /**
         * Holds the tag of the call in progress on each thread, so other code can fetch it with
         * current() for its own log lines.
         */
        private final static ThreadLocal<Tag> gTag = new ThreadLocal<>();
        /**
         * Shared counter guarded by the synchronized getCallId; as an int it wraps to negative
         * values after Integer.MAX_VALUE calls.
         */
        private static int gCallId = 0;

        public final int callId;
        public final TagHolder pre;
        public final TagHolder postApi;
        public final TagHolder postCache;
        public final TagHolder postError;
        public final TagHolder request;
        public final TagHolder respond;

        private Tag(final String msg) {
            callId = getCallId();
            final String suffix = "[" + callId + "]";
            pre = new TagHolder("--> " + suffix + " " + msg);
            // Only the closing tags are shortened. A 60-character message keeps its first 50
            // characters plus "...", while pre keeps the whole message. For msg "get nonce" and
            // call 7, pre is "--> [7] get nonce" and postApi is "<-- [7] api | get nonce".
            final String maxMsg = msg.length() > 50 ? msg.substring(0, 50) + "..." : msg;
            final String postTag = "<-- " + suffix;
            postApi = new TagHolder(postTag + " api | " + maxMsg);
            postCache = new TagHolder(postTag + " cache | " + maxMsg);
            postError = new TagHolder(postTag + " err | " + maxMsg);
            request = new TagHolder(suffix + " req | ");
            respond = new TagHolder(suffix + " resp | ");
        }

        public static Tag current() {
            final Tag tag = gTag.get();
            // With no call in progress this builds a throwaway Tag with an empty message; it is
            // not stored, but it still uses up a call number.
            return null != tag ? tag : new Tag("");
        }

        private static synchronized int getCallId() {
            return gCallId++;
        }

        public static Tag make(final String tag) {
            return new Tag(tag);
        }

        /**
         * Clears the slot of whichever thread runs this, which after an observeOn may not be the
         * thread that called set().
         */
        Tag remove() {
            gTag.remove();
            return this;
        }

        Tag set() {
            gTag.set(this);
            return this;
        }
    }

    public static class TagHolder {

        public final String tag;

        private TagHolder(final String tag) {
            this.tag = tag;
        }

        /**
         * Each form appends the current thread description, so the log shows where the line ran.
         */
        public String code(final int code) {
            return tag + " - code: " + code + ThreadInfo.describeCurrentThread();
        }

        public String get() {
            return tag + ThreadInfo.describeCurrentThread();
        }

        public String info(final String info) {
            return tag + " - " + info + ThreadInfo.describeCurrentThread();
        }
    }

    /** beware that an Api call can potentially be resolved in a different thread */
    public static <I, O> Observable<O> observeApi(final ApiService<I, O> service, final I input, final String msg) {
        // The tag is set when this method runs, which for callers using Observable.defer means at
        // subscription, on the subscribing thread.
        final Tag tag = Tag.make(msg).set();
        Logger2.debug(tag.pre.get());
        // Only the first emission and errors log a closing line and clear the tag; a completion
        // without any value leaves the tag set on the thread.
        return service.fromApi(input)
                            .doOnNext(output -> {Logger2.debug(tag.postApi.get());tag.remove();})
                            .doOnError(e -> {SmException.log(e,tag.postError.get());tag.remove();});
    }

    /** beware that an Api call can potentially be resolved in a different thread */
    public static <I, O> Observable<O> observeCacheElseApi(final ApiService<I, O> service, final I input, final String msg) {
        final Tag tag = Tag.make(msg).set();
        Logger2.debug(tag.pre.get());
        // fromCache and fromApi are both called here, before anything subscribes. Any work done
        // inside fromApi itself therefore happens even when the cache answers, and fromCache must
        // return a non-null Observable.
        final Observable<O> src = service.fromCache(input)
                .doOnNext(output -> {Logger2.debug(tag.postCache.get()); tag.remove(); })
                .doOnError(e -> {SmException.log(e, tag.postError.get());tag.remove();});
        final Observable<O> sub = service.fromApi(input)
                .doOnNext(output -> {Logger2.debug(tag.postApi.get());tag.remove();})
                .doOnNext(output -> service.toCache(input, output))
                .doOnError(e -> {SmException.log(e, tag.postError.get());tag.remove();});
        // concatWith subscribes to the API source only after the cache source completes, and
        // take(1) stops after the first value. An empty cache falls through to the API, a cache
        // hit ends the call without a request, and a cache error ends it without trying the API.
        return src.concatWith(sub).take(1);
    }

}
