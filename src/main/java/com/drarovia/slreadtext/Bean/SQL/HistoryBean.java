/*
 * One history row as four strings set only by the constructor; HistoryBeanSqlUtil builds each one
 * from a query row in column order, and the type has no getter.
 */
package com.drarovia.slreadtext.Bean.SQL;

/**
 * One history row. For a video the id is its path.
 */
public class HistoryBean {

    private String historyID;
    private String type;
    private String path;
    private String ocrResult;

    public HistoryBean(String historyID, String type, String path, String ocrResult) {
        this.historyID = historyID;
        this.type = type;
        this.path = path;
        this.ocrResult = ocrResult;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getPath() {
        return path;
    }

    public String getOcrResult() {
        return ocrResult;
    }
}
