/*
 * Stand-in for AdColony's AdColonyUserMetadata.
 */
package com.adcolony.sdk;

/**
 * These setters ignore their values and return this, unlike AdColony's, which keeps them.
 */
public class AdColonyUserMetadata {
    public AdColonyUserMetadata setUserAge(int age) {
        return this;
    }

    public AdColonyUserMetadata setUserEducation(String education) {
        return this;
    }

    public AdColonyUserMetadata setUserGender(String gender) {
        return this;
    }
}
