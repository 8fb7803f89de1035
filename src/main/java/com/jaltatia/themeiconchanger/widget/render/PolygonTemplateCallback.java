/*
 * Clips a template cell to a polygon. readParams turns the layer's vertex list into absolute
 * points and builds the clip path in a 1020-unit frame scaled by the pre-screen scale. It also
 * derives a Region from that path, placed at the layer's top-left, for hit tests.
 * createJigsawImageView and drawSavedBitmap use mPath, which generateClipPath can rebuild with a
 * margin and offset; release drops only the region.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v4.media.p;

import com.jaltatia.themeiconchanger.widget.model.layer.ImageLayers;
import com.jaltatia.themeiconchanger.widget.tools.CollageUtils;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.Params;

import java.util.ArrayList;

public class PolygonTemplateCallback implements ParamsCallback {
    private Path mPath = null;
    private Region mRegion = null;
    /**
     * Vertices in layer coordinates, shifted by the top-left point; readParams appends to this
     * list.
     */
    private ArrayList<Point> mOriginalPoints = new ArrayList<>();
    private Point mOriginalLTPoint;
    private Point mCenterPoint;
    /**
     * A pure scale by mPreScale, applied to each path built here.
     */
    private Matrix mOriginalScreenMatrix;
    private float mPreScale;
    private ImageLayers mImageLayer;

    @Override
    public void readParams(Context context, ImageLayers imageLayer, MyPoint pt, float preScreenScale, int origScreenWidth) {

        mImageLayer = imageLayer;

        mPreScale = preScreenScale;
        mOriginalScreenMatrix = new Matrix();
        mOriginalScreenMatrix.postScale(mPreScale, mPreScale);

        // The top-left is the centre minus half the size: centre (300, 200) with size 200x100
        // gives (200, 150), so a vertex at (0, 0) becomes (200, 150).
        float ty = imageLayer.getCenterY() - ((float) imageLayer.getHeight()) / 2.0f;
        float tx = imageLayer.getCenterX() - ((float) imageLayer.getWidth()) / 2.0f;
        mOriginalLTPoint = new Point((int) tx, (int) ty);

        ArrayList<Point> points = CollageUtils.listInteger2ListPoint(imageLayer.getVertexArray());
        for (int i = 0; i < points.size(); i++) {
            Point pointTemp = new Point(points.get(i));
            pointTemp.offset(mOriginalLTPoint.x, mOriginalLTPoint.y);
            mOriginalPoints.add(pointTemp);
        }
        mCenterPoint = CollageUtils.getBarycenter(mOriginalPoints);
        // push every vertex one pixel away from the barycenter
        for (int i = 0; i < mOriginalPoints.size(); i++) {
            int originX = mOriginalPoints.get(i).x;
            if (originX < mCenterPoint.x) {
                mOriginalPoints.get(i).x = originX - 1;
            } else if (originX > mCenterPoint.x) {
                mOriginalPoints.get(i).x = originX + 1;
            }

            int originY = mOriginalPoints.get(i).y;
            if (originY < mCenterPoint.y) {
                mOriginalPoints.get(i).y = originY - 1;
            } else if (originY > mCenterPoint.y) {
                mOriginalPoints.get(i).y = originY + 1;
            }
        }
        // Margin and offset are zero here; generateClipPath passes real values.
        Path path = CollageUtils.getInnerPathFromPoints(mOriginalPoints, mCenterPoint, mOriginalLTPoint, 1020, 1020, 0, 0, 0);
        mPath = new Path(path);
        mPath.transform(mOriginalScreenMatrix);
        // and the region
        RectF r = new RectF();
        // A copy is shifted by the scaled top-left so the region lies where the cell sits, while
        // mPath itself stays unshifted. The region is clipped to the path's bounds.
        Path path2 = new Path(mPath);
        path2.offset((int) (tx * mPreScale), (int) (ty * mPreScale));
        path2.computeBounds(r, true);
        mRegion = new Region();
        mRegion.setPath(path2, new Region((int) r.left, (int) r.top,
                (int) r.right, (int) r.bottom));
    }

    /**
     * Maps the stored vertices by a scale and then a translate by size, recomputes the barycenter,
     * and builds the inner path with the given margin and offset. It overwrites mPath, so later
     * views and saved drawings use this path.
     */
    public Path generateClipPath(int size, int marginNorm, int offsetNorm) {
        float originWidth = 1020;
        float tranfoScale = p.A(size * 2, 1.0f, originWidth, originWidth);

        Matrix transformMatrix = new Matrix();
        transformMatrix.reset();
        transformMatrix.postScale(tranfoScale, tranfoScale);
        transformMatrix.postTranslate(size, size);


        ArrayList<Point> pointsAfterTransform = new ArrayList<>();
        for (int i = 0; i < mOriginalPoints.size(); i++) {
            Point pointTemp = MyPoint.givePointAfterTransform(mOriginalPoints.get(i), transformMatrix);
            pointsAfterTransform.add(pointTemp);
        }

        Point baryCenter = CollageUtils.getBarycenter(pointsAfterTransform);
        Path path = CollageUtils.getInnerPathFromPoints(pointsAfterTransform, baryCenter,
                MyPoint.givePointAfterTransform(mOriginalLTPoint, transformMatrix),
                1020, 1020, 0,
                marginNorm, offsetNorm);

        mPath = new Path(path);
        mPath.transform(mOriginalScreenMatrix);
        return mPath;
    }

    @Override
    public boolean containsIndex(Params params, int touchIndex, int x, int y) {
        // Returns false until readParams has run, and again after release.
        if(mRegion != null) {
            return mRegion.contains(x, y);
        } else {
            return false;
        }
    }

    @Override
    public JigsawImageView createJigsawImageView(Context context) {
        JigsawImageView jigsawImageView = new JigsawImageView(context, mPath);
        return jigsawImageView;
    }

    @Override
    public void drawSavedBitmap(Canvas canvas, Bitmap bitmap, Rect fromRect, Rect toRect, MyPaint paint, float scale) {
        // Scales the path by the export scale and moves it to toRect's corner, so the clip lines
        // up with where the bitmap lands. The save and restore calls keep the clip from affecting
        // later drawing on the canvas.
        canvas.save();

        Path temPath = new Path(mPath);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        temPath.transform(matrix);
        temPath.offset(toRect.left, toRect.top);

        canvas.clipPath(temPath);
        canvas.drawBitmap(bitmap, fromRect, toRect, paint);
        canvas.restore();
    }

    @Override
    public void release() {
        // Drops only the region; mPath and the vertex list are kept.
        mRegion = null;
    }

    @Override
    public boolean canProcessTouchIndex() {
        return true;
    }

    @Override
    public Bitmap getProcessedBitmap(Context context, Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public boolean hasFilterEffect() {
        return false;
    }
}
