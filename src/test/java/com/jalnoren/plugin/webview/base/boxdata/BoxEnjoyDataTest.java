/*
 * Checks that BoxEnjoyData.loadEnjoyDatas asks the plug-in registered as Box through SPao for its
 * enjoy data. The string comes back unchanged, and a null answer gives an empty string.
 */
package com.jalnoren.plugin.webview.base.boxdata;

import static org.junit.Assert.assertEquals;

import com.jalnoren.plugins.SPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxEnjoyDataTest {

    /**
     * SPao.call looks up getEnjoyDatas by name and argument count among the class's public
     * methods, so both the class and the method are public.
     */
    public static class BoxPlugin {
        private final String enjoyDatas;

        BoxPlugin(String enjoyDatas) {
            this.enjoyDatas = enjoyDatas;
        }

        public String getEnjoyDatas() {
            return enjoyDatas;
        }
    }

    @Test
    public void asksTheBoxPluginAndGivesEmptyForNoAnswer() {
        SPao.register("Box", new BoxPlugin("[{\"appKey\":\"com.ralbetec.draw\"}]"));
        assertEquals("[{\"appKey\":\"com.ralbetec.draw\"}]", BoxEnjoyData.loadEnjoyDatas());
        SPao.register("Box", new BoxPlugin(null));
        assertEquals("", BoxEnjoyData.loadEnjoyDatas());
    }
}
