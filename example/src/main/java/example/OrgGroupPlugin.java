/*
 * Org group selection plugin whose validate accepts every group, so submit is never blocked by it.
 */
package example;

import kd.taxc.common.plugin.AbstractOrgGroupSelectPlugin;

/**
 * The caller's own org group form: every group it is given is valid.
 */
public class OrgGroupPlugin extends AbstractOrgGroupSelectPlugin {

    @Override
    public boolean validate() {
        return true;
    }
}
