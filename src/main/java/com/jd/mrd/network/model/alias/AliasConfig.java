/*
 * A single list of alias observers shared across the process, created eagerly.
 */
package com.jd.mrd.network.model.alias;

import java.util.ArrayList;
import java.util.List;

public class AliasConfig {

    private static AliasConfig aliasConfig = new AliasConfig();

    private List<AliasObserver> list = new ArrayList<>();

    public static AliasConfig getInstance() {
        return aliasConfig;
    }

    /**
     * Notifies each attached observer once and then clears the list, so an observer must attach
     * again to hear a later change.
     */
    public void change(String alias) {
        for (AliasObserver observer : list) {
            observer.update(alias);
        }
        list.clear();
    }

    public void attach(AliasObserver observer) {
        list.add(observer);
    }

    public void detach(AliasObserver observer) {
        list.remove(observer);
    }

}
