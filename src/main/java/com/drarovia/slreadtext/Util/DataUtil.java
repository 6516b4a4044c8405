package com.drarovia.slreadtext.Util;

/**
 * Values handed between screens.
 */
public class DataUtil {

    /**
     * The OCR text that OCRResultActivity shows.
     */
    public static String ocrResult;
}
