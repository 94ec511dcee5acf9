/*
 * Builds short Chinese display labels for asset entries: due-date reminders from an alert time,
 * monthly repayment countdowns from a day of month, last-four-digit tails for deposit slips and
 * bank cards, and market tags from a comma-separated code list. Each method is static and keeps no
 * state, reading only its argument and the current clock.
 */
package com.selravo.cgj.utils;

import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.FinanceDetailList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ZichanUtil {

	public static String getStrTimeTxt(FinanceDetailList data){
		String timeTextTxt="";
		if(data.getAlert_time()!=null && data.getAlert_time()>0){
			// Subtracted from current epoch seconds, so alert_time is read as seconds; zero or
			// positive means the moment has passed.
			long time=System.currentTimeMillis()/1000-data.getAlert_time();
			if(time>=0L){
				timeTextTxt="已到期";
			}else{
				// Adding one rounds the day count up: 100 seconds ahead gives 1, exactly 86400
				// gives 2; 31 or more gives an empty label.
				long timetixing=(-time)/(86400)+1;
				if(timetixing>=31){
					timeTextTxt="";
				}else{
					timeTextTxt=timetixing+"天后到期";
				}
			}
		}else{
			timeTextTxt="";
		}
		return timeTextTxt;
	}

	public static String getStrTimeTxtFd(FinanceDetailList data){
        try{
            String timeTextTxt="";
            if(data.getDead_day()!=null){
                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                int tixingday=(int)(long)data.getDead_day();
                tixingday=tixingday+1;
                Calendar cal = Calendar.getInstance();//获取当前日期
                String now=sdf.format(new Date());
                // Moves the calendar to this month's last day so its day number becomes the cap.
                cal.set(Calendar.DAY_OF_MONTH,cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                String maxDaysStr=sdf.format(cal.getTime());
                // Due day plus one is capped at month length: dead_day 30 in a 30-day month gives
                // 31, capped to 30, so on the 28th the label reads "2天后还款".
                if(tixingday>Integer.parseInt(maxDaysStr)){
                    tixingday=Integer.parseInt(maxDaysStr);
                }
                tixingday=tixingday-Integer.parseInt(now);
                if(tixingday<0){
                    //如果过去日期>还款日时间
                    timeTextTxt="本月已还款";
                }else if(tixingday==0){
                    timeTextTxt="今日还款";
                }else{
                    timeTextTxt=tixingday+"天后还款";
                }
            }else{
                timeTextTxt="";
            }
            return timeTextTxt;
        }catch (Exception e){
            e.printStackTrace();

        }
        // Reached only after an exception was caught, giving an empty label.
        return "";
    }

	public static String getCundanNUmber(String cundan){
		String caCundanNumber;
		if(StringUtil.isEmpty(cundan)){
			caCundanNumber="存单尾号";
		}else{
			if(cundan.length()>=4){
				// "123456" becomes "存单尾号3456"; shorter numbers are appended whole.
				caCundanNumber="存单尾号"+cundan.substring(cundan.length()-4);
			}else{
				caCundanNumber="存单尾号"+cundan;
			}
		}
		return caCundanNumber;
	}

	public static String getYinhangWeihao4(BankCard bankCard){
		String str;
		if(bankCard==null){
			str="尾号";
		}else{
			String weihao=bankCard.getCard_number();
			if(StringUtil.isNotEmpty(weihao)){
				if(weihao.length()>=4){
					str="尾号"+weihao.substring(weihao.length()-4);
				}else{
					str="尾号"+weihao;
				}
			}else{
				str="尾号";
			}
		}
		return str;
	}

	public static String getGupiaoStr(FinanceDetailList financeDetailList){
		String tag="";
		try{
			String open_acc=financeDetailList.getOpen_account();
			if(StringUtil.isNotEmpty(open_acc)){
				// Codes other than 0, 1 and 2 add nothing; "0,2" gives "沪深股票 美股".
				String[] openArr=open_acc.split(",");
				for(int i=0;i<openArr.length;i++){
					if(openArr[i].equals("0")){
						tag+="沪深股票 ";
					}else if(openArr[i].equals("1")){
						tag+="港股 ";
					}else if(openArr[i].equals("2")){
						tag+="美股";
					}
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return tag;
	}
}
