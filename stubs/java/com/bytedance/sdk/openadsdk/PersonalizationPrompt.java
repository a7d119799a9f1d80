// Stand-in for the Pangle (bytedance) ad SDK, which can't be had here: the personalised-ads entry of
// the dislike dialog.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    private final String name;

    PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
