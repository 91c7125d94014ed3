/*
 * Holds one chart data point: a month, a count, a reply count and a type, filled either by the
 * four-argument constructor or by the setters.
 */
package cn.com.pelrara.publicinspectly.home;

public class PublicChartBO {
	int month;

	int num;

	int replyNum;
	
	int type;
	
	public PublicChartBO(){
		
	}
	
	
	
	
	public PublicChartBO(int m, int n,int rn,int t){
		this.month = m;
		this.num = n;
		this.replyNum = rn;
		this.type = t;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(int replyNum) {
		this.replyNum = replyNum;
	}

	
}
