/*
 * Mutable pair of a picture id and whether that entry is selected; both are set in the constructor
 * and can be changed later through the setters.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

public class SceneVO {

    private int pictureId;
    private boolean isSelect;

    public SceneVO(int pictureId, boolean isSelect) {
        this.pictureId = pictureId;
        this.isSelect = isSelect;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
