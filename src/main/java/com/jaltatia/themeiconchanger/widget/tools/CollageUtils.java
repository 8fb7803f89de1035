/*
 * Geometry helpers for collage cells. A template polygon is scaled and shifted into a cell by a
 * Matrix, each edge is moved inward by half the padding toward a reference point, and the corners
 * are rounded into an android Path; getInnerPathFromPoints also re-centres on a barycenter. Other
 * helpers turn flat coordinate lists into Points, size grid items from the screen width, pick the
 * nearest palette colour, draw a Drawable into a Bitmap and write a DOM node back out as XML text.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.media.p;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;

import java.util.ArrayList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CollageUtils {
    public static final int itemIndex169 = 0;
    public static final int itemIndex34 = 1;
    public static final int itemIndex11 = 2;

    /**
     * Pairs consecutive ints as x,y. A null array gives an empty list and an odd trailing value is
     * dropped, so {10,20,30,40,50} gives (10,20) and (30,40).
     */
    public static ArrayList<Point> array2List(int[] orginPoints) {
        if (orginPoints == null) {
            orginPoints = new int[]{};
        }
        ArrayList<Point> list = new ArrayList<>();
        for (int i = 0; i < orginPoints.length / 2; i++) {
            list.add(new Point(orginPoints[i * 2], orginPoints[i * 2 + 1]));
        }
        return list;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // The intrinsic width and height must be positive or createBitmap throws. Opaque drawables
        // get RGB_565, which has no alpha; anything else gets ARGB_8888 to keep transparency.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full bitmap so the drawable fills it instead of drawing at
        // whatever bounds it had before.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * Cell size for two columns: the screen width minus a margin on each side, then halved.
     */
    public static Point calcItemSize(Activity activity, ProductType productType) {
        int width = DeviceUtil.getScreenWidthPixels(activity);
        width -= activity.getResources().getDimensionPixelOffset(R.dimen.collage_grid_item_margin)*2;
        width/=2;
        int height;
        switch (productType) {
            case JIGSAW_SIMPLE_1_1:
                height = width;
                break;
            default:
                // Only the part above 20 px is stretched to 16:9. With screen width 1080 and
                // margin 24, width is 516 and height is 496*16/9 + 20 = 881 + 20 = 901.
                height = (width - 20) * 16 / 9 + 20;
                break;
        }
        return new Point(width,height);
    }

    /**
     * Writes a node and its subtree as XML text by hand; attribute values and text are copied as
     * they are.
     */
    public static String elementToString(Node n) {
        String name = n.getNodeName();
        if (Node.CDATA_SECTION_NODE == n.getNodeType())
            return "<![CDATA[" + n.getNodeValue() + "]]>";

        // Other names starting with # (such as #text or #comment) give an empty string, which the
        // caller loop treats as nothing written.
        if (name.startsWith("#")) {
            return ("");
        }

        StringBuffer sb = new StringBuffer();
        sb.append('<').append(name);

        NamedNodeMap attrs = n.getAttributes();
        // Only element nodes carry attributes; others return null here and are written without
        // any.
        if (attrs != null) {
            for (int i = 0; i < attrs.getLength(); i++) {
                Node attr = attrs.item(i);
                sb.append(' ').append(attr.getNodeName());
                sb.append("=\"").append(attr.getNodeValue()).append("\"");
            }
        }

        NodeList children = n.getChildNodes();
        // With no children, empty or null text gives "<name/>" plus a newline; otherwise the text
        // is written followed by the closing tag.
        if (children.getLength() == 0) {
            String value = n.getTextContent();
            if(value==null || value.equals("")){
                sb.append("/>\n");
            }else{
                sb.append(value);
                sb.append("</").append(name).append('>');
            }
        } else {
            sb.append(">\n");

            boolean hasValidChild = false;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                String text = elementToString(child);
                if (!"".equals(text)) {
                    sb.append(text);
                    hasValidChild = true;
                }
            }

            // Text-only children all come back empty, so the element's whole text content is
            // written instead: <a>hi</a> becomes "<a>\n" + "hi" + "</a>".
            if (!hasValidChild) {

                String value = n.getTextContent();
                if (value != null)
                    sb.append(value);
            }

            sb.append("</").append(name).append('>');
        }

        return sb.toString();
    }

    /**
     * 获取和inputColor近似的颜色的索引
     */
    public static int getAnalogicalColorIndex(int inputColor)

    {
        // Picks the palette entry with the smallest squared RGB distance, ignoring alpha. The
        // first entry seeds the minimum and the strict > keeps the earliest index on ties; an
        // empty BG_COLOR gives 0.
        double distance = 0;
        int analogicalIndex = 0;
        for (int i = 0; i < CollageConstant.BG_COLOR.length; i++) {

            int colorValue = CollageConstant.BG_COLOR[i];     //获取选择集中的值

            // For input (255,0,0) against white and (200,0,0), the distances are 130050 and 3025,
            // so index 1 wins.
            double tempDistance = Math.pow(Color.red(inputColor) - Color.red(colorValue), 2) +
                    Math.pow(Color.green(inputColor) - Color.green(colorValue), 2) +
                    Math.pow(Color.blue(inputColor) - Color.blue(colorValue), 2);

            if (i == 0) {
                distance = tempDistance;
                analogicalIndex = 0;
            }

            if (distance > tempDistance) {
                distance = tempDistance;
                analogicalIndex = i;
            }
        }

        return analogicalIndex;
    }


    /**
     * Integer mean of the points, truncated toward zero: (0,0),(3,0),(0,3) gives (1,1). An empty
     * list makes the division throw ArithmeticException.
     */
    public static Point getBarycenter(ArrayList<Point> points) {
        Point barycenter = new Point(0, 0);
        for (int i = 0; i < points.size(); i++) {
            barycenter.x += points.get(i).x;
            barycenter.y += points.get(i).y;

        }

        barycenter.x = barycenter.x / points.size();
        barycenter.y = barycenter.y / points.size();
        return barycenter;
    }

    public static void getScaledPathFromPoints(ArrayList<Point> points, Point barycenter, int centerX, int centerY, int width, float scale) {
    }


    /**
     * The offset is half the padding plus the shadow, so padding 10 and shadow 4 give 9. The scale
     * and the long-side offset come from p.A; the points are then mapped by the matrix, inset by
     * half the padding toward the mapped pointOffset, and given rounded corners.
     */
    public static Path getOriginalPathFromPoints(ArrayList<Point> points, Point pointOffset, Point barycenter, int width, int height, int shadow, int padding, int corner) {

        int offset = padding / 2 + shadow;

        int maxHalfLength;
        int minHalfLength;
        // The larger of width and height goes to maxHalfLength and the smaller to minHalfLength;
        // equal sizes take the else branch.
        if (height < width) {
            maxHalfLength = width;
            minHalfLength = height;
        } else {
            minHalfLength = width;
            maxHalfLength = height;
        }

        //计算scale
        float scale = p.A(offset * 2, 1.0f, minHalfLength, minHalfLength);
        int offsetY = (int) p.A(scale, maxHalfLength, maxHalfLength, 2.0f);
        int offsetX;
        // When the cell is wider than tall, the fixed offset moves to y and the computed one to x;
        // otherwise the computed value stays on y.
        if (height < width) {
            int temp = offsetY;
            offsetY = offset;
            offsetX = temp;
        } else {
            offsetX = offset;
        }

        Matrix matrix = new Matrix();
        ArrayList<Point> transformedPoints = new ArrayList<>();

        matrix.reset();
        // postScale then postTranslate scales each point about the origin before shifting it, so
        // the translation itself is not scaled.
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != null) {
                transformedPoints.add(MyPoint.givePointAfterTransform(points.get(i), matrix));
            }
        }
        // The reference point goes through the same matrix so it stays in the polygon's
        // coordinates when it picks each edge's inset side.
        Point pointAfterTransform = MyPoint.givePointAfterTransform(pointOffset, matrix);



        ArrayList<Point> pointAfterPadding = getPointsAfterPadding(transformedPoints, pointAfterTransform, padding);
        return getPathAfterRadius(pointAfterPadding, corner);
    }

    /**
     * Scales and shifts exactly like getOriginalPathFromPoints, then moves every point by minus
     * the barycenter, so the path is expressed relative to that point.
     */
    public static Path getInnerPathFromPoints(ArrayList<Point> points, Point pointOffset, Point barycenter, int width, int height, int shadow, int padding, int corner) {
        int offset = padding / 2 + shadow;


        int maxHalfLength;
        int minHalfLength;
        if (height < width) {
            maxHalfLength = width;
            minHalfLength = height;
        } else {
            minHalfLength = width;
            maxHalfLength = height;
        }

        //计算scale
        float scale = p.A(offset * 2, 1.0f, minHalfLength, minHalfLength);
        int offsetY = (int) p.A(scale, maxHalfLength, maxHalfLength, 2.0f);
        int offsetX;
        if (height < width) {
            int temp = offsetY;
            offsetY = offset;
            offsetX = temp;
        } else {
            offsetX = offset;
        }

        Matrix matrix = new Matrix();
        ArrayList<Point> transformedPoints = new ArrayList<>();

        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != null) {
                transformedPoints.add(MyPoint.givePointAfterTransform(points.get(i), matrix));
            }
        }
        Point pointAfterTransform = MyPoint.givePointAfterTransform(pointOffset, matrix);


        // The barycenter is subtracted after the matrix, so it is taken in transformed cell
        // coordinates. The reference point gets the same shift so it stays on the same side of
        // every edge.
        for (int i = 0; i < transformedPoints.size(); i++) {
            if (transformedPoints.get(i) != null) {
                transformedPoints.get(i).offset(-barycenter.x, -barycenter.y);
            }
        }
        pointAfterTransform.offset(-barycenter.x, -barycenter.y);



        ArrayList<Point> pointAfterPadding = getPointsAfterPadding(transformedPoints, pointAfterTransform, padding);
        return getPathAfterRadius(pointAfterPadding, corner);
    }

    /**
     * 将每条边向offsetPoint所在一侧平移serverPadding/2，
     * 取相邻两条平移后直线的交点作为新的顶点
     *
     * @return ArrayList<Point>
     */
    private static ArrayList<Point> getPointsAfterPadding(ArrayList<Point> points, Point offsetPoint, int serverPadding) {

        // Builds one new vertex for each non-null input point, in input order.
        ArrayList<Point> pointArrayList = new ArrayList<>();

        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) != null) {
                Point point = points.get(i);
                Point pointPre = null;
                // The first vertex wraps back to the last non-null point. The last one, or one
                // followed by null, wraps forward to index 0.
                if (i == 0) {
                    for (int j = points.size() - 1; j >= 0; j--) {
                        if (points.get(j) != null) {
                            pointPre = points.get(j);
                            break;
                        }
                    }
                } else {
                    pointPre = points.get(i - 1);
                }
                Point pointNext;
                if (i == points.size() - 1) {
                    pointNext = points.get(0);
                } else {
                    if (points.get(i + 1) != null) {
                        pointNext = points.get(i + 1);
                    } else {
                        pointNext = points.get(0);
                    }
                }

                //直线(point, pointPre): preA * x + preB * y + preC = 0
                float preA = 1.0f / (pointPre.x - point.x);
                float preB = 1.0f / (point.y - pointPre.y);
                // Both endpoints satisfy this line; for point the terms cancel as x/(pre.x-x) +
                // y/(y-pre.y) + y/(pre.y-y) - x/(pre.x-x) = 0. A vertical or horizontal edge
                // divides by zero and gives infinite floats, and the branches below route those
                // cases to direct offsets.
                float preC = point.y * 1.0f / (pointPre.y - point.y) - point.x * 1.0f / (pointPre.x - point.x);

                //直线(point, pointNext): nextA * x + nextB * y + nextC = 0
                float nextA = 1.0f / (pointNext.x - point.x);
                float nextB = 1.0f / (point.y - pointNext.y);
                float nextC = point.y * 1.0f / (pointNext.y - point.y) - point.x * 1.0f / (pointNext.x - point.x);

                int halfPadding = serverPadding / 2;
                // Shifting a line A*x+B*y+C=0 by a distance d changes C by d*sqrt(A²+B²). The
                // line's value at offsetPoint, passed through MathUtil.getSignPlusOrMinus, decides
                // the direction of the half-padding shift.
                float offsetPre = (float) (Math.sqrt(preB * preB + preA * preA) * halfPadding
                        * MathUtil.getSignPlusOrMinus(offsetPoint.y * preB + offsetPoint.x * preA + preC));
                float offsetNext = (float) (Math.sqrt(nextB * nextB + nextA * nextA) * halfPadding
                        * MathUtil.getSignPlusOrMinus(offsetPoint.y * nextB + offsetPoint.x * nextA + nextC));

                //平移后的直线: A * x + B * y = delta
                float deltaPre = offsetPre - preC;
                float deltaNext = offsetNext - nextC;

                float x;
                float y;
                // Axis-aligned edges are offset by halfPadding toward the neighbour's side. For
                // example, corner (0,0) with previous (0,100), next (100,0) and padding 10 becomes
                // (5,5).
                if (pointPre.x == point.x) {
                    x = pointNext.x > point.x ? point.x + halfPadding : point.x - halfPadding;
                    if (point.y == pointNext.y) {
                        y = pointPre.y < point.y ? point.y - halfPadding : point.y + halfPadding;
                    } else {
                        y = p.A(nextA, x, deltaNext, nextB);
                    }
                } else if (point.y == pointPre.y) {
                    y = pointNext.y < point.y ? point.y - halfPadding : point.y + halfPadding;
                    if (pointNext.x == point.x) {
                        x = pointPre.x > point.x ? point.x + halfPadding : point.x - halfPadding;
                    } else {
                        x = p.A(nextB, y, deltaNext, nextA);
                    }
                } else if (pointNext.x == point.x) {
                    x = pointPre.x > point.x ? point.x + halfPadding : point.x - halfPadding;
                    y = p.A(preA, x, deltaPre, preB);
                } else {
                    if (point.y == pointNext.y) {
                        y = pointPre.y < point.y ? point.y - halfPadding : point.y + halfPadding;
                    } else {
                        // Solving x = (delta - B*y)/A for both slanted lines and equating them
                        // gives this y.
                        y = (deltaNext / nextA - deltaPre / preA) / (nextB / nextA - preB / preA);
                    }
                    x = p.A(preB, y, deltaPre, preA);
                }


                // The int cast truncates toward zero and drops any fraction of a pixel.
                pointArrayList.add(new Point(((int) x), ((int) y)));

            }

        }

        return pointArrayList;
    }

    /**
     * 顶点半径计算圆角
     *  如果路径闭合，则在路径的start和end之间画一条直线
     *
     * @return Path
     */
    private static Path getPathAfterRadius(ArrayList<Point> points, int radius) {
        Path mPath = new Path();
        // Radius 0 joins the vertices with straight lines and closes the path.
        if (radius == 0) {
            for (int i = 0; i < points.size(); i++) {
                if (i == 0) {
                    mPath.moveTo(points.get(i).x, points.get(i).y);
                } else {
                    mPath.lineTo(points.get(i).x, points.get(i).y);
                }
            }
            mPath.close();
            return mPath;

        } else {
            ArrayList<Point> pointArray = new ArrayList<>();
            ArrayList<MyPoint> circleCenterList = new ArrayList<>();
            ArrayList<Float> radiusList = new ArrayList<>();
            ArrayList<Double> angleList = new ArrayList<>();

            for (int i = 0; i < points.size(); i++) {
                if (points.get(i) != null) {
                    Point pointA = new Point();
                    Point pointB = new Point();
                    Point point = points.get(i);
                    Point pointBack = null;
                    Point pointNext = null;
                    if (i == 0) {
                        for (int j = points.size() - 1; j >= 0; j--) {
                            if (points.get(j) != null) {
                                pointBack = points.get(j);
                                break;
                            }
                        }
                    } else {
                        pointBack = points.get(i - 1);
                    }
                    if (i == points.size() - 1) {
                        pointNext = points.get(0);
                    } else {
                        if (points.get(i + 1) != null) {
                            pointNext = points.get(i + 1);
                        } else {
                            pointNext = points.get(0);
                        }
                    }
                    float lengthBack = MyPoint.distance(point, pointBack);
                    float lengthNext = MyPoint.distance(point, pointNext);
                    float minLength;
                    if (lengthBack < lengthNext) {
                        minLength = lengthBack;
                    } else {
                        minLength = lengthNext;
                    }
                    // The radius is capped at half the shorter adjacent edge, so radius 30 with
                    // edges 40 and 100 becomes 20. Because radius itself is reassigned, a reduced
                    // value carries on to every later corner.
                    if (radius > minLength / 2) {
                        radius = (int) (minLength / 2);
                    }
                    // pointA lies radius along the edge toward the previous vertex and pointB
                    // toward the next. With point (0,0), previous (0,100), next (100,0) and radius
                    // 20, they are (0,20) and (20,0).
                    pointA.x = (int) (point.x + radius * (pointBack.x - point.x) / lengthBack);
                    pointA.y = (int) (point.y + radius * (pointBack.y - point.y) / lengthBack);

                    pointB.x = (int) (point.x + radius * (pointNext.x - point.x) / lengthNext);
                    pointB.y = (int) (point.y + radius * (pointNext.y - point.y) / lengthNext);

                    MyPoint myPoint_A = new MyPoint(pointB);
                    MyPoint myPoint_B = new MyPoint(pointA);
                    MyPoint myPoint = new MyPoint(point);
                    // pointB, pointA and the corner go to MyPoint.getInCircleCenter, and the arc
                    // radius r is then the centre's distance to pointA.
                    MyPoint circleCenter = MyPoint.getInCircleCenter(myPoint_A, myPoint_B, myPoint);

                    float r = MyPoint.distance(circleCenter, new MyPoint(pointA));
                    // angleSA is measured from one unit along +x from the centre, where
                    // Path.arcTo's angle zero lies, to pointA; angleAB runs from pointA to pointB.
                    // Each vertex adds one pair, matching the two points added to pointArray.
                    double angleSA = MyPoint.getAngle(new MyPoint(circleCenter.x + 1, circleCenter.y), new MyPoint(pointA), circleCenter);
                    double angleAB = MyPoint.getAngle(new MyPoint(pointA), new MyPoint(pointB), circleCenter);
                    pointArray.add(pointA);
                    pointArray.add(pointB);
                    circleCenterList.add(circleCenter);
                    radiusList.add(r);
                    angleList.add(angleSA);
                    angleList.add(angleAB);
                }
                mPath.moveTo(pointArray.get(0).x, pointArray.get(0).y);


            }

            // Each even index i is one vertex: its arc sits in the square of half-side r around
            // its centre, starting at angleSA and sweeping angleAB. arcTo first draws a line from
            // the current end to each arc start, and pointArray index i+1 is that vertex's pointB.
            for (int i = 0; i < angleList.size(); i = i + 2) {
                int flag = i / 2;
                RectF oval = new RectF(circleCenterList.get(flag).x - radiusList.get(flag),
                        circleCenterList.get(flag).y - radiusList.get(flag),
                        circleCenterList.get(flag).x + radiusList.get(flag),
                        circleCenterList.get(flag).y + radiusList.get(flag));
                mPath.arcTo(oval,
                        Float.valueOf(angleList.get(i).toString()),
                        Float.valueOf(angleList.get(i + 1).toString()));
                mPath.lineTo(pointArray.get(i + 1).x, pointArray.get(i + 1).y);
            }

            // A final line returns to the first pointA before closing.
            mPath.lineTo(pointArray.get(0).x, pointArray.get(0).y);
            mPath.close();
            return mPath;
        }

    }

    /**
     * Pairs values the same way as array2List, but for a boxed list; a null element fails on
     * unboxing.
     */
    public static ArrayList<Point> listInteger2ListPoint(ArrayList<Integer> orginPoints) {
        if (orginPoints == null) {
            orginPoints = new ArrayList<>();
        }
        ArrayList<Point> list = new ArrayList<>();
        for (int i = 0; i < orginPoints.size() / 2; i++) {
            list.add(new Point(orginPoints.get(i * 2), orginPoints.get(i * 2 + 1)));
        }
        return list;
    }
}
