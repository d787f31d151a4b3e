/*
 * Runs raw SQL on a named database route and returns every row as an ordered map from column label
 * to value.
 */
package kd.taxc.common.util;

import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 数据库查询工具类
 */
public class DBUtils {

    /**
     * 执行查询, 每行转为 列标签 -> 值 的map
     */
    public static List<Map<String, Object>> query(String routeKey, String sql) {
        return DB.query(DBRoute.of(routeKey), sql, resultSet -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            ResultSetMetaData metaData = resultSet.getMetaData();
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                // JDBC columns are numbered from 1. Labels are used, so an alias in the SQL
                // becomes the key. A repeated label keeps the last column's value, and
                // LinkedHashMap keeps the select order.
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    row.put(metaData.getColumnLabel(i), resultSet.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
