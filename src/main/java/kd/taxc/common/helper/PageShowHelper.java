/*
 * Opens modal platform forms for picking columns, editing formulas and defining conditions. Each
 * form's custom parameters are filled with a JSON field tree of the target entity and, where the
 * form needs them, serialized function types. Each public show method builds a FormShowParameter,
 * attaches the caller's close callback so the result comes back to the calling plugin, and calls
 * view.showForm. The formula and condition forms share buildBillTreeNodes, while getFuncsXML and
 * showEntryFieldFilterForm keep their serialized results in the page cache so repeated opens on
 * one page skip rebuilding. getAllFields separately flattens an entity's header fields and
 * first-level entry fields into a key-to-caption map.
 */
package kd.taxc.common.helper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.botp.plugin.args.LoadFuncTypesEventArgs;
import kd.bos.entity.botp.runtime.ConvertFuncLoader;
import kd.bos.entity.function.FunctionTypes;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.treebuilder.FormTreeBuilder;
import kd.bos.metadata.treebuilder.PropTreeBuildOption;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.taxc.common.colsAssist.SelectParams;
import kd.taxc.common.strategy.IColsSelectStrategy;
import kd.taxc.common.strategy.SimpleStrategy;

public class PageShowHelper {

	/**
	 * Entity ids of calling forms for which the formula and condition editors get the extra
	 * FormulaEdit plugin; showFormulaPage and showEntryFieldFilterForm match view.getEntityId()
	 * against this list.
	 */
	private static final List<String> HIDDEN_FUNCTION_KEY = Arrays.asList("tctb_wf_type", "tctb_wfrecord_conf", "tctb_wf_reverserule");
	
	/**
	 * 显示解析表达式。树形结构
	 * @param view IFormView
	 * @param key String 
	 * @param strategy IColsSelectStrategy 字段选择策略
	 * @param closeCallBack CloseCallBack 回调函数
	 */
	public static void showColsTreePage(IFormView view, String key, IColsSelectStrategy strategy,CloseCallBack closeCallBack, String caption) {
		
		// Delegates with single selection as the default.
		showColsTreePage(view, key, strategy, closeCallBack, caption, false);
	}

	/**
	 * 显示解析表达式。树形结构
	 * @param view IFormView
	 * @param key String 
	 * @param strategy IColsSelectStrategy 字段选择策略
	 * @param closeCallBack CloseCallBack 回调函数
	 * @param isMultiSelect Boolean		是否支持多选
	 */
	@SuppressWarnings("unchecked")
	public static void showColsTreePage(IFormView view, String key, IColsSelectStrategy strategy,CloseCallBack closeCallBack, String caption ,Boolean isMultiSelect) {
		
		IColsSelectStrategy selectStrategy = strategy;
		// A null strategy falls back to SimpleStrategy, so MetaHelper always receives one.
		if(strategy == null)
			selectStrategy = new SimpleStrategy();
		
		//非策略需要的参数放到外面来传递
        SelectParams params = new SelectParams();
        params.setMulti(isMultiSelect);
        
        // MetaHelper builds the column tree from the strategy and key; the tree travels to the
        // picker as JSON inside params.
        MetaHelper metaHelper = new MetaHelper(selectStrategy, key);
        String jsonTree = metaHelper.buildTree2JSON();
        params.setJsonTree(jsonTree);
        
		FormShowParameter fp = readyColsTreePage(params,closeCallBack);
		// The caption replaces the form's default only when it is non-empty.
		if(StringUtils.isNotEmpty(caption)) {
			fp.setCaption(caption);
		}
		view.showForm(fp);
	}
	
	@SuppressWarnings("unchecked")
	private static FormShowParameter readyColsTreePage(SelectParams params,CloseCallBack callBack) {
		FormShowParameter showParameter = new FormShowParameter();
		showParameter.setFormId("tctb_colstree_select");
        // Every entry of SelectParams.toMap(), including the JSON tree and the multi-select flag,
        // becomes a custom parameter of the tctb_colstree_select form.
        showParameter.getCustomParams().putAll(params.toMap());
        showParameter.setCloseCallBack(callBack);
		// The form opens modal, and the callback is attached to it so the caller is notified when
		// the picker closes.
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		return showParameter;
	}
	
	/**
	 * 公式编辑页面
	 * @param view
	 * @param entityName
	 * @param formulaJson
	 * @param closeCallBack
	 */
	public static void showFormulaPage(IFormView view, String entityName, String formulaJson, CloseCallBack closeCallBack) {
		
		//表字段树
		String fldNodes = buildBillTreeNodes(entityName);
		
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.getCustomParams().put("formula", formulaJson);
        showParameter.getCustomParams().put("entitynumber", entityName);
        showParameter.getCustomParams().put("treenodes", fldNodes);
        
        // This editor gets the full FunctionTypes.get() set, whereas showFilterConditionForm uses
        // the cached common-plus-cloud set from getFuncsXML.
        FunctionTypes functionTypes = FunctionTypes.get();

        String funcsXML = FunctionTypes.serializeToXML(functionTypes);
        showParameter.getCustomParams().put("functiontypes", funcsXML);
        
        showParameter.setFormId("botp_formula");
		showParameter.setCloseCallBack(closeCallBack);
        
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		String entityId = view.getEntityId();
		 
		// The custom plugin is added only when the calling form's entity id is in
		// HIDDEN_FUNCTION_KEY; a null entity id skips it.
		if(entityId != null && HIDDEN_FUNCTION_KEY.contains(entityId)) {
			showParameter.addCustPlugin("kd.taxc.common.plugin.FormulaEdit");
		}
		view.showForm(showParameter);
	}
	
	/**
	 * 条件定义
	 * @param view
	 * @param entityName
	 * @param formulaJson
	 * @param closeCallBack
	 * @param pageCache
	 */
	public static void showFilterConditionForm(IFormView view, String entityName, String formulaJson, CloseCallBack closeCallBack, IPageCache pageCache) {
		//表字段树
		String fldNodes = buildBillTreeNodes(entityName);
		
        FormShowParameter showParameter = new FormShowParameter();
        
        //条件页面
        showParameter.setFormId("botp_valbycondition");
        //json格式
        showParameter.getCustomParams().put("crvalbyconditions" , formulaJson);
        //主表实体标识值
        showParameter.getCustomParams().put("entitynumber" , entityName);
        //字段树
        showParameter.getCustomParams().put("treenodes" , fldNodes);
        //公式用函数
        String funcsXML = getFuncsXML(pageCache);
        // Functions come from getFuncsXML, which reads and writes pageCache, so pageCache must not
        // be null.
        showParameter.getCustomParams().put("functiontypes" , funcsXML);
        
		showParameter.setCloseCallBack(closeCallBack);
        
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		 
		view.showForm(showParameter);
	}
	
	/**
	 * 片段树
	 * @param entityName
	 * @return
	 */
	private static String buildBillTreeNodes(String entityName){
		// entityName must name an entity known to EntityMetadataCache.
		MainEntityType mainType = EntityMetadataCache.getDataEntityType(entityName);
		
		PropTreeBuildOption option = new PropTreeBuildOption();
		// Only physical fields are included, plus the primary key, and entry fields are keyed with
		// their entry's key as a prefix.
		option.setOnlyPhysicsField(true);
		option.setIncludePKField(true);
		option.setIncludeEntryEntityAsKeyPrefix(true);
		
		TreeNode srcBillNode = FormTreeBuilder.buildDynamicPropertyTree(mainType, option);
		return SerializationUtils.toJsonString(srcBillNode);
	}
	
	/**
	 * 获取条件表达式所需函数XML
	 * @param pageCache
	 * @return
	 */
	private static String getFuncsXML(IPageCache pageCache) {
		// A blank value under "functiontypes" means the function set has not yet been built for
		// this page.
		String funcsXML = pageCache.get("functiontypes");
		if(StringUtils.isBlank(funcsXML)) {
			FunctionTypes functionTypes = FunctionTypes.getCommonFuncs();
			//云化函数
			FunctionTypes cloudFunc = ConvertFuncLoader.loadBizCloudFuncTypes();
			// Cloud function groups and types are appended to the common set, so the condition
			// form offers both.
			functionTypes.getFunctionGroups().addAll(cloudFunc.getFunctionGroups());
			functionTypes.getFunctionTypes().addAll(cloudFunc.getFunctionTypes());

			// The merged set is wrapped in event args, and the serialized result is taken from
			// args.getFuncTypes().
			LoadFuncTypesEventArgs args = new LoadFuncTypesEventArgs(functionTypes);
			funcsXML = FunctionTypes.serializeToXML(args.getFuncTypes());
			// The XML is cached so later opens on the same page reuse it without reloading the
			// functions.
			pageCache.put("functiontypes", funcsXML);
		}
		return funcsXML;
	}

	/**
	 * 自定义字段表达式FIELDEXPRESSION
	 * @param formPlugin
	 * @param entityNumber
	 * @param entryRow
	 * @param conditionJson
	 * @param closeCallBackActionId
	 */
	public static void showEntryFieldFilterForm(AbstractFormPlugin formPlugin, String entityNumber, int entryRow, String conditionJson, String closeCallBackActionId) {
		IFormView view = formPlugin.getView();
		
		//表字段树
		String fieldNodes = formPlugin.getPageCache().get("entryfieldnodes");
		// The cached field tree belongs to the entity number stored under entitynumbercachekey. If
		// a different entity, or none, is cached, the key is updated and the tree is cleared for
		// rebuilding. Example: the tree is cached for entity A and the call is for B, so the key
		// becomes B and B's tree is built and stored.
		String entityNumberCache = formPlugin.getPageCache().get("entitynumbercachekey");
		if(StringUtils.isEmpty(entityNumberCache) || !entityNumberCache.equals(entityNumber)) {
			formPlugin.getPageCache().put("entitynumbercachekey", entityNumber);
			fieldNodes = "";
		}
		if(StringUtils.isEmpty(fieldNodes)) {
			fieldNodes = buildBillTreeNodes(entityNumber);
			formPlugin.getPageCache().put("entryfieldnodes", fieldNodes);
		}
		
        FormShowParameter showParameter = new FormShowParameter();
        
        //条件页面
        showParameter.setFormId("botp_condition");
        //json格式
        showParameter.getCustomParams().put("formula" , conditionJson);
        //主表实体标识值
        showParameter.getCustomParams().put("entitynumber" , entityNumber);
        //字段树
        showParameter.getCustomParams().put("treenodes" , fieldNodes);
        String entityId = view.getEntityId();
   	 	if(entityId != null && HIDDEN_FUNCTION_KEY.contains(entityId)) {
   	 		showParameter.addCustPlugin("kd.taxc.common.plugin.FormulaEdit");
   	 	}
		// The callback targets the plugin itself with the given action id, which lets the plugin
		// tell this form's close apart from others.
		showParameter.setCloseCallBack(new CloseCallBack(formPlugin,closeCallBackActionId));
		// The entry row index is kept in the page cache under entryrowindex before the form opens,
		// where the plugin can read it back once the modal closes.
		formPlugin.getPageCache().put("entryrowindex", String.valueOf(entryRow));
		showParameter.getOpenStyle().setShowType(ShowType.Modal);
		 
		view.showForm(showParameter);
		
	}
	
	
	/**
	 * Returns a map from field key to caption in metadata order, using LinkedHashMap. Header
	 * fields are keyed by name; fields of an entry directly under the main entity are keyed
	 * entryKey.fieldName with caption entryName.fieldName. Example: field amount in entry
	 * entryentity gives key entryentity.amount. Fields nested deeper are skipped, and an unknown
	 * metaNo yields an empty map.
	 */
	public static Map<String,String> getAllFields(String metaNo) {
		Map<String,String> allFieldsMap = new LinkedHashMap<>();
		MainEntityType meta = MetadataServiceHelper.getDataEntityType(metaNo);
		if(meta != null) {
			IDataEntityType parent = null;
			Map<String, IDataEntityProperty> allFields = meta.getAllFields();
			for(IDataEntityProperty pro : allFields.values()) {
				parent = pro.getParent();
				if (parent instanceof MainEntityType) {
					allFieldsMap.put(pro.getName(), pro.getDisplayName().toString());
				}else if (parent instanceof EntryType && 
						parent.getParent() instanceof MainEntityType) {
					String parentKey = parent.getName();
					String parentName = parent.getDisplayName().toString();
					allFieldsMap.put(parentKey+"."+pro.getName(), parentName+"."+pro.getDisplayName().toString());
				}
			}
		}
		return allFieldsMap;
	}
}
