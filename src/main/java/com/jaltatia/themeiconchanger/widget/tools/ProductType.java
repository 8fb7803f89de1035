/*
 * Lists the four material types, each holding its resource path and the flag that
 * ProductConstant's table gives that path; the is* methods group them.
 */
package com.jaltatia.themeiconchanger.widget.tools;

public enum ProductType {
    JIGSAW_SIMPLE(ProductConstant.JIGSAW_SIMPLE),                   // 拼接
    JIGSAW_SIMPLE_1_1(ProductConstant.JIGSAW_SIMPLE_1_1),                   // 拼接
    JIGSAW_CLASSIC(ProductConstant.JIGSAW_CLASSIC),
    FONT(ProductConstant.FONT);

    private int mFlag;       // 分类的整型值，由资源路径查得
    private final String mPath;

    ProductType(String path) {
        mPath = path;
        // Runs during enum initialization and builds ProductConstant's flag table; JIGSAW_SIMPLE
        // gets 51, FONT 121.
        mFlag = ProductConstant.getProductFlag(mPath);
    }

    public int getFlag() {
        return mFlag;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isCollage() {
        if (equals(JIGSAW_SIMPLE) || equals(JIGSAW_CLASSIC) || equals(JIGSAW_SIMPLE_1_1)) {
            return true;
        }

        return false;
    }

    public boolean isSimpleCollage() {
        if (equals(JIGSAW_SIMPLE) || equals(JIGSAW_SIMPLE_1_1)) {
            return true;
        }

        return false;
    }

    /**
     * 判断是否是解压后为多个文件的类型
     */
    public boolean isUnpackProduct() {
        // deleteProduct deletes only these types.
        if (equals(FONT) || equals(JIGSAW_SIMPLE) || equals(JIGSAW_SIMPLE_1_1)) {
            return true;
        }

        return false;
    }
}
