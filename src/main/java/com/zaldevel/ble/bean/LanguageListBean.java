package com.zaldevel.ble.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages the watch offers (by language id) and the one it shows.
 */
public class LanguageListBean {
    public int selectLanguageId;
    public List<Integer> languageList = new ArrayList<>();
}
