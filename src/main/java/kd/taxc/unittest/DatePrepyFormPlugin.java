/*
 * Turns stored records of one entity into Java source that would rebuild and save them, and shows
 * that source in a code editor on the form. The only click listener registered is for the
 * createcode control. Its click reads the entity number and a comma-separated id list, then hands
 * both to createDateByEntityeNumber. That method loads the records and walks the entity's
 * properties to emit newDynamicObject and set statements for main fields, then entry-row
 * statements, then a save call. buildValue turns each field value into a Java literal for those
 * set statements.
 */
package kd.taxc.unittest;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.taxc.common.util.DateUtils;

import org.apache.commons.lang3.ObjectUtils;

public class DatePrepyFormPlugin extends AbstractFormPlugin {

    /**
     * Control key bound in registerListener; clicking it runs click and regenerates the code.
     */
    private static final String CREATE_CODE_BTN = "createcode";

    /**
     * Line break placed after each generated statement, with an extra one between records and
     * after entry rows.
     */
    public static final char LF = '\n';

    @Override
    public void registerListener(EventObject e) {
        this.addClickListeners(CREATE_CODE_BTN);
    }

    @Override
    public void click(EventObject evt) {
        //获取SQL Text
        CodeEdit codeSQLshow = this.getView().getControl("ksqltext");
        //获取实体编码
        Object entityNumber = this.getModel().getValue("entitynumber");
        //获取需要创单的ID
        Object idText = this.getModel().getValue("idlist");
        // Every comma-separated entry is taken as an id, without the spaces around it. For entities
        // other than the two account entities, each entry must parse as a long. An empty field
        // gives no ids.
        String[] idArray = StringUtils.isBlank(idText) ? new String[0] : idText.toString().trim().split("\\s*,\\s*");
        List<String> stringIdList = new ArrayList<>(12);
        List<Long> idList = new ArrayList<>(12);
        // Only the two account entities keep their ids as strings; every other entity gets long
        // ids, and the list it does not use stays empty.
        if ("tdm_account".equals(entityNumber) || "tdm_account_summary".equals(entityNumber)) {
            stringIdList = Arrays.asList(idArray);
        } else {
            idList = Arrays.stream(idArray).map(i -> Long.valueOf(i)).collect(Collectors.toList());
        }
        // The entitynumber field must hold a value, because toString is called on it here.
        StringBuffer code = createDateByEntityeNumber(idList, entityNumber.toString(), stringIdList);
        codeSQLshow.setText(code.toString());
    }


    /**
     * Returns an empty buffer when no metadata exists for the entity number. Otherwise it writes
     * one block per loaded record, in the order the load returns them, with every variable name
     * suffixed by the record index, such as mainObject0 and mainObject1.
     */
    public static StringBuffer createDateByEntityeNumber(List<Long> pk, String entityNumber, List<String> stringIdList) {
        MainEntityType mainEntityType = EntityMetadataCache.getDataEntityType(entityNumber);
        StringBuffer mainStringBuffer = new StringBuffer();
        if (mainEntityType != null) {
            DataEntityPropertyCollection mainPros = mainEntityType.getProperties();
            // The first load uses the long ids. For the account entities that list is empty, and
            // the string-id load below replaces the result.
            DynamicObject[] dbObjectCollection = BusinessDataServiceHelper.load(pk.toArray(), EntityMetadataCache.getDataEntityType(entityNumber));
            if (ObjectUtils.isNotEmpty(stringIdList)){
                dbObjectCollection = BusinessDataServiceHelper.load(stringIdList.toArray(), EntityMetadataCache.getDataEntityType(entityNumber));
            }
            for (int i = 0; i < dbObjectCollection.length; i++) {
                mainStringBuffer.append(String.format("DynamicObject mainObject%s = BusinessDataServiceHelper.newDynamicObject(\"%s\");", i, entityNumber));
                mainStringBuffer.append(LF);
                //用来接收明细信息
                StringBuffer subStringBuffer = new StringBuffer();
                for (IDataEntityProperty mainPro : mainPros) {
                    // An empty alias marks a property that is not written as a main field. Among
                    // those, only entry properties produce code, and the rest are passed over by
                    // the continue below.
                    if (StringUtils.isEmpty(mainPro.getAlias())) {
                        if (mainPro instanceof EntryProp) {
                            String objectname = mainPro.getName() + i;
                            // Declares a standalone collection named from the entry name and the
                            // record index, for example entryentity0.
                            subStringBuffer.append(String.format("DynamicObjectCollection %s = new DynamicObjectCollection();", objectname));
                            subStringBuffer.append(LF);
                            // The generated line fetches the new main object's own entry
                            // collection; the addNew calls for the rows below use it.
                            subStringBuffer.append(String.format("DynamicObjectCollection %sCollection = mainObject%s.getDynamicObjectCollection(\"%s\");", objectname, i, mainPro.getName()));
                            subStringBuffer.append(LF);
                            DynamicObjectCollection entryentityCollection = dbObjectCollection[i].getDynamicObjectCollection(mainPro.getName());
                            for (int j = 0; j < entryentityCollection.size(); j++) {
                                // Row variables join the entry name, record index and row index:
                                // entry "entryentity", record 0, row 2 gives "entryentity0_2".
                                subStringBuffer.append(String.format("DynamicObject  %s_%s= %sCollection.addNew();", objectname, j, objectname));
                                subStringBuffer.append(LF);
                                for (IDataEntityProperty subProperty : entryentityCollection.get(j).getDataEntityType().getProperties()) {
                                    // Row fields follow the same filter as main fields: those
                                    // without an alias and those named id or ending in _id are not
                                    // emitted.
                                    if (StringUtils.isEmpty(subProperty.getAlias())) {
                                        continue;
                                    } else if (subProperty.getName().endsWith("_id") || subProperty.getName().equals("id")) {
                                        continue;
                                    }
                                    subStringBuffer.append(String.format("%s_%s.set(", objectname, j));
                                    subStringBuffer.append('"');
                                    subStringBuffer.append(subProperty.getName());
                                    subStringBuffer.append('"');
                                    subStringBuffer.append(',');
                                    subStringBuffer.append(buildValue(entryentityCollection.get(j).get(subProperty.getName()), subProperty));
                                    subStringBuffer.append(");");
                                    subStringBuffer.append(LF);
                                }
                                // Each row is also added to the standalone collection declared for
                                // this entry.
                                subStringBuffer.append(String.format("%s.add(%s_%s);", objectname, objectname, j));
                                subStringBuffer.append(LF);
                                subStringBuffer.append(LF);
                            }
                        }
                        continue;
                    }
                    Object value = dbObjectCollection[i].get(mainPro.getName());
                    // Key fields are never emitted, so the generated object carries no id value of
                    // the source record.
                    if (mainPro.getName().endsWith("_id") || mainPro.getName().equals("id")) {
                        //主键ID
                        continue;
                    }
                    mainStringBuffer.append(String.format("mainObject%s.set(", i));
                    mainStringBuffer.append('"');
                    mainStringBuffer.append(mainPro.getName());
                    mainStringBuffer.append('"');
                    mainStringBuffer.append(',');
                    mainStringBuffer.append(buildValue(value, mainPro));
                    mainStringBuffer.append(");");
                    mainStringBuffer.append(LF);
                }
                mainStringBuffer.append(LF);
                //添加明细代码至Main
                mainStringBuffer.append(subStringBuffer);
                // Each record ends with its own save statement, e.g. saveObject0 saving
                // mainObject0.
                mainStringBuffer.append(String.format("DynamicObject[] saveObject%s = (DynamicObject[]) SaveServiceHelper.save(new DynamicObject[]{mainObject%s});", i, i)).append(LF).append(LF);
            }
            mainStringBuffer.append(LF);
        }
        return mainStringBuffer;
    }

    /**
     * Picks a literal by the value's runtime type. For example Integer 5 gives 5, Long 5 gives 5L,
     * and a referenced DynamicObject gives its id field followed by L. A null value gives null.
     * The property argument is not read.
     */
    private static String buildValue(Object value, IDataEntityProperty mainPro) {
        StringBuilder stringBuilder = new StringBuilder();
        if (value == null) {
            stringBuilder.append("null");
        } else if (value instanceof Integer) {
            stringBuilder.append(value);
        } else if (value instanceof Long) {
            stringBuilder.append(value);
            stringBuilder.append('L');
        } else if (value instanceof BigDecimal) {
            stringBuilder.append("new BigDecimal(\"");
            // toPlainString avoids exponent notation, so 1E+3 is written as
            // new BigDecimal("1000"); the text keeps every digit and the scale.
            stringBuilder.append(((BigDecimal) value).toPlainString());
            stringBuilder.append("\")");
        } else if (value instanceof DynamicObject) {
            DynamicObject valueObj = (DynamicObject) value;
            stringBuilder.append(valueObj.get("id"));
            stringBuilder.append('L');
        } else if (value instanceof Timestamp) {
            Timestamp timestamp = (Timestamp) value;
            Date date = new Date(timestamp.getTime());
            // The pattern stops at seconds, so any milliseconds in the timestamp are dropped from
            // the generated literal.
            String format = DateUtils.format(date, "yyyy-MM-dd HH:mm:ss");
            stringBuilder.append("DateUtils.stringToDate(");
            stringBuilder.append('"');
            stringBuilder.append(format);
            stringBuilder.append('"');
            stringBuilder.append(", DateUtils.YYYY_MM_DD_HH_MM_SS)");
        } else if (value instanceof Boolean) {
            // Writes the bare keyword true or false.
            stringBuilder.append(value);
        } else if (value instanceof String) {
            stringBuilder.append('"');
            // Backslashes, quotes and line breaks are escaped, so the literal holds the same text.
            stringBuilder.append(((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r"));
            stringBuilder.append('"');
        } else {
            // Any other type is written as a quoted string.
            stringBuilder.append('"');
            // Unlike the String branch, this text is not escaped.
            stringBuilder.append(value);
            stringBuilder.append('"');
        }
        return stringBuilder.toString();
    }
}
