/*
 * Declares storage for per-thread download progress keyed by url and thread id. It inserts,
 * updates, lists, checks and deletes those records.
 */
package com.ky.zhongchengbaojn.db;

import com.ky.zhongchengbaojn.entity.ThreadInfo;

import java.util.List;

public interface ThreadDAO {

	//插入线程信息
	void insertThread(ThreadInfo info);
	
	// 删除线程信息
	void deleteThread(String url);
	
	// 更新线程信息
	void updateThread(String url, int threadId, int finished, int total);
	
	// 查询文件的线程信息
	List<ThreadInfo> getThreads(String url);	
	// 判断是否存在
	boolean isExists(String url, int threadId);	
}
