package com.example.clingui.model;

import org.fourthline.cling.support.model.DIDLObject;

import java.util.List;

/**
 * One picture folder of the local list: its name and its pictures.
 */
public class ImageListBean {
    public String title;
    public List<DIDLObject> didlObjects;
}
