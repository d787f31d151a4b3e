// Stand-in for the host platform: loads the functions the business clouds add to formulas.
package kd.bos.entity.botp.runtime;

import kd.bos.entity.function.FunctionGroup;
import kd.bos.entity.function.FunctionType;
import kd.bos.entity.function.FunctionTypes;

public class ConvertFuncLoader {

    /** A new catalogue of the cloud functions. */
    public static FunctionTypes loadBizCloudFuncTypes() {
        FunctionTypes types = new FunctionTypes();
        types.getFunctionGroups().add(new FunctionGroup("bizcloud", "云函数"));
        types.getFunctionTypes().add(new FunctionType("GETBASEDATA", "取基础资料", "bizcloud"));
        types.getFunctionTypes().add(new FunctionType("GETPARAM", "取参数", "bizcloud"));
        return types;
    }
}
