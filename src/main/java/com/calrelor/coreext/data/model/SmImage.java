/*
 * An image reference holding two URLs, url and s3Url.
 */
package com.calrelor.coreext.data.model;

public class SmImage {
    public String url;
    public String s3Url;
}
