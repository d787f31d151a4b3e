/*
 * Holds the three resource arguments for an enum text and resolves the text with ResManager each
 * time loadKDString is called. The result therefore follows the current language instead of being
 * fixed when the enum loads.
 */
package kd.taxc.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * 枚举多语言文本: keeps the resource arguments and resolves the text on each call.
 */
public class MultiLangEnumBridge {

    private final String description;
    private final String resourceId;
    private final String project;

    public MultiLangEnumBridge(String description, String resourceId, String project) {
        this.description = description;
        this.resourceId = resourceId;
        this.project = project;
    }

    public String loadKDString() {
        return ResManager.loadKDString(description, resourceId, project);
    }
}
