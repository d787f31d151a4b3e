/*
 * Drives the tctb_dateprepy form, which turns stored records into Java source that recreates them,
 * and compares the output with expected text. generate() fills entitynumber and idlist, clicks
 * createcode and reads the ksqltext editor. block() builds the expected code for one record from
 * the BLOCK, ROW and SAVE templates, with variables numbered by record index i and row index j.
 * Each record becomes a newDynamicObject with its fields, one addNew per entry row and a save
 * call.
 */
package kd.taxc.unittest;

import static kd.taxc.HostFixture.save;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Timestamp;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.control.CodeEdit;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.taxc.HostFixture;

class DatePrepyFormPluginTest {

    /**
     * {i}, {org} and {s} are filled in by block(). Each text block ends in a newline, and the
     * blank lines belong to the expected output.
     */
    private static final String BLOCK = """
            DynamicObject mainObject{i} = BusinessDataServiceHelper.newDynamicObject("bastax_taxorg");
            mainObject{i}.set("org",{org}L);
            mainObject{i}.set("status","{s}");

            DynamicObjectCollection entryentity{i} = new DynamicObjectCollection();
            DynamicObjectCollection entryentity{i}Collection = mainObject{i}.getDynamicObjectCollection("entryentity");
            """;
    private static final String ROW = """
            DynamicObject  entryentity{i}_{j}= entryentity{i}Collection.addNew();
            entryentity{i}_{j}.set("entry_taxationsys",1L);
            entryentity{i}_{j}.set("entry_status","{s}");
            entryentity{i}.add(entryentity{i}_{j});

            """;
    private static final String SAVE = """
            DynamicObject[] saveObject{i} = (DynamicObject[]) SaveServiceHelper.save(new DynamicObject[]{mainObject{i}});

            """;

    @BeforeEach
    void setUp() {
        HostFixture.reset();
    }

    /**
     * idlist is a comma-separated id list, and spaces around the ids are accepted.
     */
    private static String generate(String entity, String ids) {
        FormView view = HostFixture.open("tctb_dateprepy");
        view.getModel().setValue("entitynumber", entity);
        view.getModel().setValue("idlist", ids);
        view.click("createcode");
        return view.<CodeEdit>getControl("ksqltext").getText();
    }

    /** The generated block of record i: org, status and the status of each entry row. */
    private static String block(int i, long org, String status, String... rowStatuses) {
        // {i} is replaced last, after every row is appended, so the {i} inside ROW gets the record
        // index too.
        StringBuilder sb = new StringBuilder(BLOCK.replace("{org}", String.valueOf(org)).replace("{s}", status));
        for (int j = 0; j < rowStatuses.length; j++) {
            sb.append(ROW.replace("{j}", String.valueOf(j)).replace("{s}", rowStatuses[j]));
        }
        return sb.append(SAVE).toString().replace("{i}", String.valueOf(i));
    }

    @Test
    void generatesCodeOfSavedRecords() {
        HostFixture.orgs();
        DynamicObject bj = BusinessDataServiceHelper.newDynamicObject("bastax_taxorg");
        bj.set("org", HostFixture.BJ);
        bj.set("status", "1");
        for (String status : new String[]{"1", "0"}) {
            DynamicObject row = bj.getDynamicObjectCollection("entryentity").addNew();
            row.set("entry_taxationsys", 1L);
            row.set("entry_status", status);
        }
        String bjId = SaveServiceHelper.save(new DynamicObject[]{bj})[0].getString("id");
        // Index 2 of the loaded rows is the record that the expected text shows with org SH,
        // status 0 and one entry row of status 0.
        String shId = BusinessDataServiceHelper.load("bastax_taxorg", "id", null)[2].getString("id");
        // Records come out in idlist order, SH before BJ although BJ was saved last, and the whole
        // output ends with one extra newline.
        assertEquals(block(0, HostFixture.SH, "0", "0") + block(1, HostFixture.BJ, "1", "1", "0") + "\n",
                generate("bastax_taxorg", " " + shId + " , " + bjId));
        // A null idlist yields only the trailing newline, and an unknown entity yields nothing.
        assertEquals("\n", generate("bastax_taxorg", null));
        assertEquals("", generate("none", "1"));
    }

    @Test
    void valueLiterals() {
        // Each type gets its own literal: a long with L, a BigDecimal through its plain string
        // (1E+3 becomes 1000), an int bare, and a string with quotes, backslashes and newlines
        // escaped. A Timestamp goes through DateUtils.stringToDate to whole seconds: 3723456 ms
        // past midnight prints as 01:02:03.
        String id = save("test_prepy", "num", 5000000000L, "amt", new BigDecimal("1E+3"), "cnt", 7, "txt", "a\"b\\c\nd",
                "day", new Timestamp(HostFixture.date("2024-03-05").getTime() + 3723456L)).getString("id");
        // The fields appear as num, amt, day, cnt, txt, not in the order passed to save.
        assertEquals("""
                DynamicObject mainObject0 = BusinessDataServiceHelper.newDynamicObject("test_prepy");
                mainObject0.set("num",5000000000L);
                mainObject0.set("amt",new BigDecimal("1000"));
                mainObject0.set("day",DateUtils.stringToDate("2024-03-05 01:02:03", DateUtils.YYYY_MM_DD_HH_MM_SS));
                mainObject0.set("cnt",7);
                mainObject0.set("txt","a\\"b\\\\c\\nd");

                DynamicObject[] saveObject0 = (DynamicObject[]) SaveServiceHelper.save(new DynamicObject[]{mainObject0});


                """, generate("test_prepy", id));
    }
}
