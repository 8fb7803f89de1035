/*
 * Turns a filter name into a freshly built GPU image filter or chain of filters. CreateFilter
 * compares the name with a fixed set of string literals from top to bottom and returns on the
 * first match. Most branches call the private Create helpers to build curve, layer-blend and
 * saturation stages, each set up with a context, an asset path, a weight or a saturation value.
 * They then put those stages into a GPUImageFilterGroup in the order they should run. Nothing is
 * cached or shared between calls, so every call returns new instances, and Init and Release hold
 * no code, so callers need not call them around CreateFilter.
 */
package jp.co.cyberagent.android.gpuimage.FilterFactory;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageAmpCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterLiveSkinDetect;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterLiveSmooth;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterSmoothSpeedup;
import jp.co.cyberagent.android.gpuimage.GPUImageLayerDarkenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLayerLinearBurnFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLayerMultiplyFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOilPaintingFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter2;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilterPack;

/**
 * Has only static members and keeps no state of its own, so each CreateFilter call depends only on
 * its two arguments.
 */
public class FilterFactory {
	/**
	 * Makes a new curve filter and passes it the context and the curve data path unchanged, for
	 * example "curves/qiu_se.dat". This method does no loading or checking of its own, so any
	 * problem with the file can only show up inside the filter.
	 */
	private static GPUImageAmpCurveFilter CreateAmpCurveFilter(final  Context context, final String  curveFilePath)
	{
    	// A new instance is made per call, so two chains never share a curve filter object.
    	GPUImageAmpCurveFilter  filter = new GPUImageAmpCurveFilter();
    	filter.SetContext(context);
    	filter.SetCurveFilePath(curveFilePath);
    	return  filter;
	}
	private static GPUImageToneCurveFilterPack CreateToneCurveFilterPack(final  Context context, final String  curveFilePath)
	{
		GPUImageToneCurveFilterPack   filter = new GPUImageToneCurveFilterPack();
		filter.SetContext(context);
		filter.SetCurveFilePath(curveFilePath);
		return filter;
	}
	/**
	 * Sets context, then weight, then layer path on a new multiply layer filter. The weight comes
	 * from the caller: 1.0f in most branches and 0.10f in the tianmei chains.
	 */
	private static GPUImageLayerMultiplyFilter CreateLayerMultiplyFilter(final  Context context, final String layerFilePath, final float  layerWeight)
	{
		GPUImageLayerMultiplyFilter  filter = new GPUImageLayerMultiplyFilter();
		filter.SetContext(context);
		filter.SetLayerWeight(layerWeight);
		filter.SetLayerFilePath(layerFilePath);
		return  filter;
	}
	/**
	 * Uses the same three setters as the multiply helper; only the louguang2 chain calls it.
	 */
	private static GPUImageLayerDarkenFilter CreateLayerDarkenFilter(final  Context context, final String layerFilePath, final float  layerWeight)
	{
		GPUImageLayerDarkenFilter  filter = new GPUImageLayerDarkenFilter();
		filter.SetContext(context);
		filter.SetLayerWeight(layerWeight);
		filter.SetLayerFilePath(layerFilePath);
		return  filter;
	}
	/**
	 * Uses the same setter sequence; only the lomo chains call it, each with weight 0.4f and the
	 * "layers/live_lomo" path.
	 */
	private static GPUImageLayerLinearBurnFilter CreateLayerLinearBurnFilter(final  Context context, final String layerFilePath, final float  layerWeight)
	{
		GPUImageLayerLinearBurnFilter  filter = new GPUImageLayerLinearBurnFilter();
		filter.SetContext(context);
		filter.SetLayerWeight(layerWeight);
		filter.SetLayerFilePath(layerFilePath);
		return  filter;
	}
	/**
	 * Uses the same setter sequence; only gu_bao calls it, for the Castle1 layer.
	 */
	private static GPUImageMultiplyBlendFilter CreateMultiplyBlendFilter(final  Context context, final String layerFilePath, final float  layerWeight)
	{
		GPUImageMultiplyBlendFilter  filter = new GPUImageMultiplyBlendFilter();
		filter.SetContext(context);
		filter.SetLayerWeight(layerWeight);
		filter.SetLayerFilePath(layerFilePath);
		return  filter;
	}
	/**
	 * Uses the same setter sequence; only gu_bao calls it, as the last stage of its chain, for the
	 * Castle2 layer.
	 */
	private static GPUImageOverlayBlendFilter CreateOverlayBlendFilter(final  Context context, final String layerFilePath, final float  layerWeight)
	{
		GPUImageOverlayBlendFilter  filter = new GPUImageOverlayBlendFilter();
		filter.SetContext(context);
		filter.SetLayerWeight(layerWeight);
		filter.SetLayerFilePath(layerFilePath);
		return  filter;
	}
	/**
	 * Passes the saturation value to the constructor instead of a setter. gu_bao is the only
	 * branch that uses this form, with 0.50f and 0.75f.
	 */
	private  static GPUImageSaturationFilter CreateSaturationFilter(final  float saturation)
	{
		return  new GPUImageSaturationFilter(saturation);
	}
	/**
	 * Constructs the filter with no arguments, then sets the saturation, so the value is in place
	 * before the filter is returned. Values passed from CreateFilter range from 0.0f (hei_bai) to
	 * 1.2f (the vivid chains).
	 */
	private  static GPUImageSaturationFilter2 CreateSaturationFilter2(final  float saturation)
	{
		GPUImageSaturationFilter2  f = new GPUImageSaturationFilter2();
		f.setSaturation(saturation);
		return  f;
	}

	/**
	 * Returns a new filter for filterName, or null when no literal matches. Matching uses equals,
	 * so it is exact and case-sensitive: "OilPainting" matches, while "oilpainting" or a name with
	 * a trailing space falls through to null. A null filterName throws NullPointerException at the
	 * first comparison. The checks return at once, so a name listed twice is always served by the
	 * earlier branch.
	 */
	public static GPUImageFilter CreateFilter(final Context context, final String filterName) {
		// Gives the plain base filter, with no curve, layer or saturation stage added.
		if (filterName.equals("original")) {
			return new GPUImageFilter();
		}

		if (filterName.equals("lomopath"))
		{
			// The curve comes first and the multiply layer second. The group applies its filters
			// in list order, so swapping them would blend the layer before the tone curve.
			GPUImageAmpCurveFilter  filterMid = CreateAmpCurveFilter(context, "curves/lomo_path.dat");
			GPUImageLayerMultiplyFilter  filterNext = CreateLayerMultiplyFilter(context, "layers/lomo_path", 1.0f);

			// Insertion order here is the chain order. The LinkedList only serves as the List
			// handed to the group constructor.
			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterMid);
			filters.add(filterNext);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}
		if (filterName.equals("qiu_se"))
		{
			// This is a single-stage look, and the curve filter is returned bare rather than
			// wrapped in a group. Callers therefore get a GPUImageAmpCurveFilter, not a
			// GPUImageFilterGroup, for this name.
			GPUImageAmpCurveFilter  filterMid = CreateAmpCurveFilter(context, "curves/qiu_se.dat");
			return filterMid;
		}
		if (filterName.equals("hei_bai"))
		{
			// Saturation runs first here at 0.0f, so the curve and the layer work on its output.
			// hui_yi and lakepath put 0.5f in the same position, and liu_nian uses 0.65f.
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.0f);

			GPUImageAmpCurveFilter  filterMid = CreateAmpCurveFilter(context, "curves/hei_bai.dat");
			GPUImageLayerMultiplyFilter  filterNext = CreateLayerMultiplyFilter(context, "layers/hei_bai", 1.0f);

			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterZero);
			filters.add(filterMid);
			filters.add(filterNext);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}
		if (filterName.equals("hui_yi"))
		{
			// Same three-stage order as hei_bai, but saturation is 0.5f and the hui_yi curve and
			// layer are used.
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.5f);

			GPUImageAmpCurveFilter  filterMid = CreateAmpCurveFilter(context, "curves/hui_yi.dat");
			GPUImageLayerMultiplyFilter  filterNext = CreateLayerMultiplyFilter(context, "layers/hui_yi", 1.0f);

			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterZero);
			filters.add(filterMid);
			filters.add(filterNext);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}
		if (filterName.equals("fu_gu"))
		{
			// Same two-stage curve-then-multiply shape as lomopath, using the camera_fu_gu curve
			// and layer.
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_fu_gu.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/camera_fu_gu", 1.0f);

			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterFirst);
			filters.add(filterSecond);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}

			if (filterName.equals("liu_nian"))
			{
				// Saturation 0.65f, then the camera_liu_nian curve, then its multiply layer at
				// full weight.
				GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.65f);
				GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_liu_nian.dat");
				GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/camera_liu_nian", 1.0f);

				List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
				filters.add(filterZero);
				filters.add(filterFirst);
				filters.add(filterSecond);

				GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
				return _filter;
		}

			if (filterName.equals("louguang2"))
			{
				// The layer stage uses a darken blend instead of multiply; this is the only branch
				// that calls the darken helper.
				GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/louguang2.dat");
				GPUImageLayerDarkenFilter  filterSecond = CreateLayerDarkenFilter(context, "layers/louguang2", 1.0f);

				List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
				filters.add(filterFirst);
				filters.add(filterSecond);

				GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
				return _filter;
			}
			if (filterName.equals("dianapath"))
			{
				// Same curve-then-multiply shape as lomopath, using the diana_path files.
				GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/diana_path.dat");
				GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/diana_path", 1.0f);

				List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
				filters.add(filterFirst);
				filters.add(filterSecond);

				GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
				return _filter;
			}
		if (filterName.equals("lakepath"))
		{
			// Same three-stage shape and 0.5f saturation as hui_yi, using the lake_path files.
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.5f);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/lake_path.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/lake_path", 1.0f);

			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterZero);
			filters.add(filterFirst);
			filters.add(filterSecond);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}

		if (filterName.equals("gu_bao"))
		{
			// Five stages run in this order: saturation 0.50f, the Castle curve, saturation 0.75f,
			// multiply blend with Castle1, then overlay blend with Castle2. This is the only chain
			// with two saturation stages and two layer files. It is also the only one built on
			// GPUImageSaturationFilter rather than GPUImageSaturationFilter2.
			GPUImageSaturationFilter  filterZero = CreateSaturationFilter(0.50f);

			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/Castle.dat");

			GPUImageSaturationFilter  filterSecond = CreateSaturationFilter(0.75f);

			GPUImageMultiplyBlendFilter   filterThird = CreateMultiplyBlendFilter(context, "layers/Castle1", 1.0f);
			GPUImageOverlayBlendFilter  filterFourth = CreateOverlayBlendFilter(context, "layers/Castle2", 1.0f );

			List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
			filters.add(filterZero);
			filters.add(filterFirst);
			filters.add(filterSecond);
			filters.add(filterThird);
			filters.add(filterFourth);

			GPUImageFilterGroup _filter = new GPUImageFilterGroup(filters);
			return _filter;
		}

		// A single smoothing filter that takes only the context; each call constructs a new one.
		if (filterName.equals("SmoothSpeedup")) {
			GPUImageFilterSmoothSpeedup fsp = new GPUImageFilterSmoothSpeedup(context);
			return fsp;
		}
		if (filterName.equals("justsmooth")) {
			GPUImageFilterLiveSmooth fsp = new GPUImageFilterLiveSmooth(context);
			return fsp;
		}
		if (filterName.equals("skinbeeps_smooth")) {
			// Returns the skin-detect filter by itself, not inside a group.
			GPUImageFilterLiveSkinDetect fsp = new GPUImageFilterLiveSkinDetect(context);
			return fsp;
		}
		
		// Each _smooth name puts a GPUImageFilterLiveSmooth in front of the colour chain used by
		// the same name without the suffix further down. For example, clfugu_smooth is LiveSmooth
		// followed by the clfugu curve and layer.
		if (filterName.equals("clfugu_smooth")) {
			GPUImageFilterLiveSmooth fsp = new GPUImageFilterLiveSmooth(context);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/live_fugu.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/live_fugu", 1.0f);
			// Here the group starts empty and is filled with addFilter. Each addFilter call
			// appends, giving the same order the list constructor gives above.
			GPUImageFilterGroup      filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(fsp);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("ctianmei_smooth")) {
			GPUImageFilterLiveSmooth fsp = new GPUImageFilterLiveSmooth(context);
			// Smoothing, then saturation 0.80f, then the tianmei curve, then its multiply layer.
			// The layer weight of 0.10f is the only weight below 1.0f passed to the multiply
			// helper.
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.80f);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_tianmei.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/camera_tianmei", 0.10f);
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(fsp);
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clvivid_smooth")) {			
			GPUImageFilterLiveSmooth  filterZero = new GPUImageFilterLiveSmooth(context);
			// 1.2f is the only saturation value above 1.0f passed to either saturation helper.
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(1.2f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_vivid.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cllomo_smooth")) {			
			GPUImageFilterLiveSmooth filterZero = new GPUImageFilterLiveSmooth(context);
			// Four stages: smoothing, saturation 0.9f, the live_lomo curve, then a linear burn
			// layer at weight 0.4f.
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.9f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/live_lomo.dat");
			GPUImageLayerLinearBurnFilter    filterThird = CreateLayerLinearBurnFilter(context, "layers/live_lomo", 0.4f);
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			filterMid.addFilter(filterThird);
			
			return filterMid;
		}
		if (filterName.equals("clrixi_smooth")) {			
			GPUImageFilterLiveSmooth filterZero = new GPUImageFilterLiveSmooth(context);
			// rixi and weimei (next branch) have the same shape and saturation 0.8f; they differ
			// only in the curve file.
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_rixi.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clweimei_smooth")) {
			GPUImageFilterLiveSmooth filterZero = new GPUImageFilterLiveSmooth(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_weimei.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cmeibai_smooth")) {
			GPUImageFilterLiveSmooth filterZero = new GPUImageFilterLiveSmooth(context);
			// Smoothing, then saturation 0.85f, then the camera_meibai curve, with no layer stage.
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.85f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/camera_meibai.dat");
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cqingxin_smooth")) {
			// Smoothing goes straight into the qingxin curve; this chain has no saturation stage.
			GPUImageFilterLiveSmooth filterZero = new GPUImageFilterLiveSmooth(context);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_qingxin.dat");
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			
			return filterMid;
		}
		
		
		if (filterName.equals("SmoothSpeedup")) {
			GPUImageFilterSmoothSpeedup fsp = new GPUImageFilterSmoothSpeedup(context);
			return fsp;
		}
		
		// Each _smooth_speedup name repeats its _smooth chain with GPUImageFilterSmoothSpeedup as
		// the first stage in place of GPUImageFilterLiveSmooth. Stage order, files, saturation
		// values and weights all match the _smooth chain.
		if (filterName.equals("clfugu_smooth_speedup")) {
			GPUImageFilterSmoothSpeedup fsp = new GPUImageFilterSmoothSpeedup(context);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/live_fugu.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/live_fugu", 1.0f);
			GPUImageFilterGroup      filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(fsp);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("ctianmei_smooth_speedup")) {
			GPUImageFilterSmoothSpeedup fsp = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.80f);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_tianmei.dat");
			// The 0.10f layer weight matches ctianmei_smooth and ctianmei, so the three tianmei
			// variants differ only in their first stage.
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/camera_tianmei", 0.10f);
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(fsp);
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clvivid_smooth_speedup")) {			
			GPUImageFilterSmoothSpeedup  filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(1.2f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_vivid.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cllomo_smooth_speedup")) {			
			GPUImageFilterSmoothSpeedup filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.9f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/live_lomo.dat");
			// The linear burn weight of 0.4f and the live_lomo layer are the same as in the other
			// lomo chains.
			GPUImageLayerLinearBurnFilter    filterThird = CreateLayerLinearBurnFilter(context, "layers/live_lomo", 0.4f);
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			filterMid.addFilter(filterThird);
			
			return filterMid;
		}
		if (filterName.equals("clrixi_smooth_speedup")) {			
			GPUImageFilterSmoothSpeedup filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_rixi.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clweimei_smooth_speedup")) {
			GPUImageFilterSmoothSpeedup filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_weimei.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cmeibai_smooth_speedup")) {
			GPUImageFilterSmoothSpeedup filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.85f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/camera_meibai.dat");
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cqingxin_smooth_speedup")) {
			GPUImageFilterSmoothSpeedup filterZero = new GPUImageFilterSmoothSpeedup(context);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_qingxin.dat");
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			
			return filterMid;
		}
		
		// The plain names build the same colour chains as their _smooth and _smooth_speedup
		// versions, minus the smoothing stage. Each group therefore starts with the saturation or
		// curve filter.
		if (filterName.equals("clfugu")) {
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/live_fugu.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/live_fugu", 1.0f);
			GPUImageFilterGroup      filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		
		if (filterName.equals("ctianmei")) {
			// Saturation 0.80f, the tianmei curve, then the multiply layer at 0.10f, all in the
			// same order as ctianmei_smooth after its smoothing stage.
			GPUImageSaturationFilter2  filterZero = CreateSaturationFilter2(0.80f);
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_tianmei.dat");
			GPUImageLayerMultiplyFilter  filterSecond = CreateLayerMultiplyFilter(context, "layers/camera_tianmei", 0.10f);
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterZero);
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clvivid")) {
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(1.2f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_vivid.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cllomo")) {
			// Three stages in order: saturation 0.9f, the live_lomo curve, then linear burn at
			// 0.4f.
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.9f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/live_lomo.dat");
			GPUImageLayerLinearBurnFilter    filterThird = CreateLayerLinearBurnFilter(context, "layers/live_lomo", 0.4f);
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			filterMid.addFilter(filterThird);
			
			return filterMid;
		}
		if (filterName.equals("clrixi")) {			
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_rixi.dat");
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("clweimei")) {
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.8f);
			GPUImageAmpCurveFilter   filterSecond = CreateAmpCurveFilter(context, "curves/live_weimei.dat");
			
			GPUImageFilterGroup     filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cmeibai")) {
			GPUImageSaturationFilter2  filterFirst = CreateSaturationFilter2(0.85f);
			GPUImageAmpCurveFilter    filterSecond = CreateAmpCurveFilter(context, "curves/camera_meibai.dat");
			
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			filterMid.addFilter(filterSecond);
			
			return filterMid;
		}
		if (filterName.equals("cqingxin")) {
			// This name returns a group even with only one stage, unlike qiu_se, which returns its
			// curve filter bare. Code that checks the result's type sees GPUImageFilterGroup here.
			GPUImageAmpCurveFilter  filterFirst = CreateAmpCurveFilter(context, "curves/camera_qingxin.dat");
		
			GPUImageFilterGroup  filterMid = new GPUImageFilterGroup();
			filterMid.addFilter(filterFirst);
			
			return filterMid;
		}

		if (filterName.equals("OilPainting"))
		{
			// Built with no context and no asset path, like the base filter for "original".
			return new GPUImageOilPaintingFilter();
		}
		// Reached for any name no branch lists, including an empty string. Callers get null and
		// must check before using the result.
		return null;
	}

	/**
	 * Has an empty body, so calling it before CreateFilter, or calling Release afterwards, changes
	 * nothing about the filters returned.
	 */
	public static void Init()
	{
		
	}
	
	public static void Release()
	{
	}
}
