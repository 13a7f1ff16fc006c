/*
 * Groups a Qari name, link and key as three unchecked strings.
 */
package com.IxneNix.AppObjects;

public class QariInfo {

    /**
     * These fields are package-private, so code in the same package can write them directly,
     * bypassing the setters.
     */
    String qariName;
    String qariLink;
    String qariKey;

    public String getQariName() {
        return qariName;
    }

    public void setQariName(String qariName) {
        this.qariName = qariName;
    }

    public String getQariLink() {
        return qariLink;
    }

    public void setQariLink(String qariLink) {
        this.qariLink = qariLink;
    }

    public String getQariKey() {
        return qariKey;
    }

    public void setQariKey(String qariKey) {
        this.qariKey = qariKey;
    }
}
