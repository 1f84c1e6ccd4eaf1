/*
 * Receives the new alias when AliasConfig.change is called.
 */
package com.jd.mrd.network.model.alias;

public interface AliasObserver {
    void update(String alias);
}
