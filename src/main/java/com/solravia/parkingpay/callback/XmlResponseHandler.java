/*
 * Builds a JSONObject tree from the body with a pull parser: each start tag becomes an object of
 * its attributes, attached under its tag name to the top of a stack of open elements, and each end
 * tag collapses an empty or text-only element to a plain value and pops it. The fields hold this
 * parse state between events and are reset at the document start.
 */
package com.solravia.parkingpay.callback;

import android.util.Log;
import android.util.Xml;

import com.loopj.android.http.TextHttpResponseHandler;
import com.solravia.parkingpay.callback.ParkApi.ApiCallback;

import java.io.StringReader;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

// Converts an XML response into JSON and hands its "response" element to the callback.
final class XmlResponseHandler extends TextHttpResponseHandler {
    final ApiCallback callback;
    final String requestUrl;
    /**
     * Root of the built tree, sitting at the bottom of the stack; after parsing it is replaced by
     * its response child.
     */
    JSONObject rootObject;
    /**
     * The element being filled: the new one after a start tag, the one just closed after an end
     * tag; text goes into it under ElementValue.
     */
    JSONObject currentObject;
    String currentTag;
    /**
     * Open elements, root first; the last entry is the parent for the next start tag.
     */
    ArrayList<JSONObject> stack = new ArrayList<JSONObject>();

    XmlResponseHandler(ApiCallback callback, String requestUrl) {
        this.callback = callback;
        this.requestUrl = requestUrl;
    }

    /**
     * Attaches currentObject to the open parent under currentTag, then makes it the open element.
     * When a tag repeats under one parent, the first value, an object or a collapsed text, is
     * wrapped in a JSONArray. For example, two <item> children become "item":[{...},{...}].
     */
    void pushElement() {
        JSONObject parent = this.stack.get(this.stack.size() - 1);
        try {
            if (parent.has(this.currentTag)) {
                Object existing = parent.get(this.currentTag);
                JSONArray array;
                if (existing instanceof JSONArray) {
                    array = (JSONArray) existing;
                } else {
                    array = new JSONArray();
                    array.put(existing);
                    parent.put(this.currentTag, array);
                }
                array.put(this.currentObject);
            } else {
                parent.put(this.currentTag, this.currentObject);
            }
            // Pushed only after being attached, so its own children attach to it rather than to
            // its parent.
            this.stack.add(this.currentObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void popElement() {
        this.currentObject = this.stack.remove(this.stack.size() - 1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable e) {
        // The HTTP status is not passed on; callers always see status 1 here, with the body as
        // message.
        this.callback.onFailure(responseBody, 1);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        Log.i(ParkApi.logTag, "==> " + this.requestUrl);
        Log.i(ParkApi.logTag, "response: \n" + responseBody);
        XmlPullParser xmlParser = Xml.newPullParser();
        try {
            xmlParser.setInput(new StringReader(responseBody));
            int eventType = xmlParser.getEventType();
            this.currentObject = new JSONObject();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String eventName = xmlParser.getName();
                switch (eventType) {
                    // start of document
                    case XmlPullParser.START_DOCUMENT:
                        // A fresh root and empty stack per document, so state from an earlier
                        // response is not carried over.
                        this.rootObject = new JSONObject();
                        this.currentTag = null;
                        this.currentObject = null;
                        this.stack.clear();
                        this.stack.add(this.rootObject);
                        break;
                    // start tag
                    case XmlPullParser.START_TAG:
                        this.currentTag = eventName;
                        this.currentObject = new JSONObject();
                        int attrCount = xmlParser.getAttributeCount();
                        if (attrCount > 0) {
                            for (int attrIndex = 0; attrIndex < attrCount; attrIndex++) {
                                // Attribute values are stored as strings, e.g. id="7" becomes
                                // "id":"7".
                                this.currentObject.put(xmlParser.getAttributeName(attrIndex), xmlParser.getAttributeValue(attrIndex));
                            }
                        }
                        pushElement();
                        break;
                    // end tag
                    case XmlPullParser.END_TAG:
                        JSONObject element = this.stack.get(this.stack.size() - 1);
                        JSONObject parentElement = this.stack.get(this.stack.size() - 2);
                        int count = element.length();
                        // An element with neither attributes nor text becomes "". An element
                        // holding only text becomes that text. For example, <code>0</code> ends as
                        // "code":"0". A repeated element is the last one of its array.
                        if (count == 0 || (count == 1 && element.has("ElementValue"))) {
                            Object value = count == 0 ? "" : element.get("ElementValue");
                            // The slot always exists, since pushElement stored this element under
                            // the same name in this parent.
                            Object slot = parentElement.get(eventName);
                            if (slot instanceof JSONArray) {
                                ((JSONArray) slot).put(((JSONArray) slot).length() - 1, value);
                            } else {
                                parentElement.put(eventName, value);
                            }
                        }
                        popElement();
                        break;
                    // text
                    case XmlPullParser.TEXT:
                        // Whitespace-only text such as indentation between tags is skipped, so it
                        // never creates an ElementValue.
                        String elementValue = xmlParser.getText().trim();
                        if (elementValue.length() > 0) {
                            this.currentObject.put("ElementValue", elementValue);
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlParser.next();
            }
            // If the document root is not <response>, or it collapsed to a string such as
            // <response>ok</response>, getJSONObject throws and the catch reports failure.
            this.rootObject = this.rootObject.getJSONObject("response");
            // Success is always reported with status 0, the value the callbacks in this package
            // check before parsing.
            this.callback.onSuccess(this.rootObject, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or structure error reports the raw body with the HTTP status, e.g. 200,
            // not the 1 used by onFailure.
            this.callback.onFailure(responseBody, statusCode);
        }
    }
}
