package com.jaltatia.themeiconchanger.widget.db.dao;

import java.util.List;

/**
 * 模块DB数据操作接口
 *
 */

public interface ITemplateDao<T> {
    /**
     * 插入全部模块
     *
     * @param templates 模块
     * @return 模块表内所有id {ids}
     */
    long[] insert(T... templates);

    /**
     * List form of the varargs insert; the returned ids follow the order of the input list.
     */
    long[] insert(List<T> templateDBList);

    /**
     * Returns the row id of the inserted template.
     */
    long insert(T template);


    /**
     * 删除全部模块
     *
     * @param templates {@link T}
     * @return 影响行数 success:templates.length  fail: <templates.length   error:0
     */
    int delete(T... templates);


    /**
     * List form of the varargs delete; the result counts only rows that matched and were removed.
     */
    int delete( List<T> templates);

    /**
     * 更新数据
     *
     * @param templates {@link T}
     * @return 影响行数
     */
    int update( T... templates);
    /**
     * List form of the varargs update; rows with no matching key are not counted.
     */
    int update( List<T>  templates);

    /**
     * 查询所有数据
     *
     * @return {@link T}
     */
    List<T> findAll();

    /**
     * 根据id获取数据
     *
     * @param id id
     * @return {@link T}
     */
    T findById(long id);


    /**
     * 根据id数组进行批量查询
     *
     * @param ids id集合
     * @return 数据集合
     */
    List<T> findByIds(long... ids);

    /**
     * List form of the varargs lookup; ids with no row are absent from the result.
     */
    List<T> findByIds(List<Long> ids);


    /**
     * 根据id数组进行批量删除
     *
     * @param ids id集合
     * @return 影响行数
     */
    int deleteByIds(long... ids);

    /**
     * List form of the varargs delete by id; missing ids add nothing to the count.
     */
    int deleteByIds(List<Long> ids);

    /**
     * 获取数据总数量
     *
     * @return 模块数量
     */
    int count();

    /**
     * 清空数据库
     *
     * @return 影响数量行数
     */
    int clear();

}
