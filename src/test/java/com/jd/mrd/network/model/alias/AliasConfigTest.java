/*
 * Checks how AliasConfig passes alias changes to BaseModel instances, recording each update as
 * name:alias.
 */
package com.jd.mrd.network.model.alias;

import static org.junit.Assert.assertEquals;

import com.jd.mrd.network.model.BaseModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AliasConfigTest {
    private final List<String> updates = new ArrayList<>();

    private class Model extends BaseModel {
        private final String name;

        Model(String name) {
            this.name = name;
        }

        @Override
        public void update(String alias) {
            updates.add(name + ":" + alias);
        }
    }

    @Test
    public void attachedModelsHearTheNextChangeOnce() {
        Model first = new Model("a");
        Model gone = new Model("b");
        AliasConfig.getInstance().detach(gone);
        // c is never attached explicitly yet hears alias1, so building a BaseModel attaches it.
        new Model("c");
        AliasConfig.getInstance().change("alias1");
        AliasConfig.getInstance().change("alias2");
        AliasConfig.getInstance().attach(first);
        AliasConfig.getInstance().change("alias3");
        // After alias1 no model is attached, so alias2 reaches nobody; only a, attached again,
        // hears alias3.
        assertEquals("[a:alias1, c:alias1, a:alias3]", updates.toString());
    }
}
