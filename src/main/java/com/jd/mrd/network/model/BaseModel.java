/*
 * Every model registers itself with the shared alias config as soon as it is constructed.
 */
package com.jd.mrd.network.model;

import com.jd.mrd.network.model.alias.AliasConfig;
import com.jd.mrd.network.model.alias.AliasObserver;

public abstract class BaseModel implements AliasObserver {
    protected BaseModel() {
        AliasConfig.getInstance().attach(this);
    }
}
