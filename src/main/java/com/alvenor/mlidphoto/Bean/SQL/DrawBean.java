package com.alvenor.mlidphoto.Bean.SQL;

// One saved photo; id is null unless it was read back from the store.
public class DrawBean {
    Long id;
    String drawID;
    String imgPath;
    String filePath;

    public DrawBean(Long id, String drawID, String imgPath, String filePath) {
        this.id = id;
        this.drawID = drawID;
        this.imgPath = imgPath;
        this.filePath = filePath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
