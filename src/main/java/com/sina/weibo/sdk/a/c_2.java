package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * <strong>异步任务处理</strong>
 */
public abstract class c_2<Params, Progress, Result> {
	/** <strong>异步状态</strong>用于辅助线程状态的切换 */
	public static final class b_2 {
		/** <strong>等待</strong>未开始之前为此状态 */
		public static final int V = 1;
		/** <strong>进行中</strong> */
		public static final int W = 2;
		/** <strong>结束</strong>任务执行{@link c_2#onPostExecute(Object)}之后为此状态 */
		public static final int X = 3;

		private static final int[] Y = new int[] {V, W, X};
		/**
		 * Returns a copy so callers cannot change the shared state table.
		 */
		public static int [] o() {return Y.clone();}
	}
	/** <strong>异步状态</strong>用于辅助线程状态的切换 */
	volatile int M;
	/** <strong>线程的优先级</strong>执行后台任务时传给{@link Process#setThreadPriority(int)} */
	int P;
	/** <strong>传递参数</strong> */
	Params[] Q;

	
	/**
	 * <strong>初始化异步任务</strong>
	 * <ul>
	 *   <li>优先级为5({@link Thread#NORM_PRIORITY})</li>
	 *   <li>异步状态为{@link b_2#V}</li>
	 * </ul>
	 */
	public c_2() {
		M = b_2.V;
		P = 5;
	}
	/**
	 * <strong>后台任务执行</strong>
	 * @return 执行的结果
	 */
	protected abstract Result n();
	
	/** <strong>异步任务线程</strong>准备处理的线程 */
	final d_2<Params, Result> N = new d_2<Params,Result>() {
		@Override
		public final Result call() {
			// Runs on the worker thread, so P must be set before the task starts.
			Process.setThreadPriority(c_2.this.P);
			return n();
		}
	};
	/** <strong>异步任务线程</strong>任务结束后把结果送回主线程 */
	final FutureTask<Result> O = new c_3(N) {
		// Runs on the worker thread when the task ends; get() throws if it failed or was
		// cancelled, in which case onPostExecute receives null.
		@Override
		protected void done() {
			try {
				y.obtainMessage(1, new a_2<Result>(c_2.this, get())).sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				y.obtainMessage(1, new a_2<Result>(c_2.this, (Result) null)).sendToTarget();
			}
		}

		// Every task compares equal, so priority ordering never separates two tasks.
		@Override
		public int compareTo(Object another) {
			return 0;
		}
	};
	
	/**
	 * <strong>优先级的任务</strong></br>
	 * 利用此任务将任务的优先级传递到处理器中
	 */
	abstract class c_3 extends FutureTask<Result> implements Comparable<Object>{
		int priority;
		public c_3(d_2 worker) {
			super(worker);
			// Copied from the worker, which keeps its default 10; it does not follow P.
			this.priority = worker.priority;
		}
	}
	
	/**
	 * <strong>工作线程</strong></br>
	 * 用于设置异步任务的优先级和传入任务处理时需要的参数
	 */
	abstract static class d_2<Params, Result> implements Callable<Result>{
		int priority = 10;
		/** <strong>传递参数</strong> */
		Params[] Z;

		private d_2() {}
	}

	
	/**
	 * <strong>任务完成的内容送回主线程</strong><br/> 处理由{@link #n()}产生的结果
	 * @param result 结果参数
	 */
	protected void onPostExecute(Result result){}
	/**
	 * <strong>任务完成的内容送回主线程</strong><br/> 处理由{@link #n()}产生的结果
	 */
	@SuppressWarnings({"unchecked"})
	Handler y = new Handler(Looper.getMainLooper()){
		// Bound to the main looper, so onPostExecute always runs on the main thread.
		@Override
		public final void handleMessage(Message msg) {
			a_2 obj = (a_2) msg.obj;
			switch (msg.what) {
			case 1:
				obj.T.onPostExecute(obj.U[0]);
				// Set only after onPostExecute returns, so X means the callback has finished.
				obj.T.M = b_2.X;
				//去掉引用
				msg.obj = null;
				break;
			}
		}
	};

	/**
	 * <strong>封装结果集合传递到主线程</strong></br>
	 * 主要用于将任务及结果传递到主线程中
	 */
	static final class a_2<Data>{
		final c_2 T;
		final Data[] U;

		/**
		 * The single result is wrapped in a varargs array and read back as U[0].
		 */
		a_2(c_2 task, Data...result) {
			this.T = task;
			this.U = result;
		}
	}
}
