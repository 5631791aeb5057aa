/*
 * Reads and updates key=value entries grouped under [section] headers in a plain text file, with
 * ';' starting a comment. getProfileString opens the file and hands the reader to a line scanner
 * that returns the first matching key in the matching section, or the default. setProfileString
 * scans the same way and, on a match, rebuilds the whole file with that one line replaced.
 * newProfileString writes a string as a file, using the literal text "/r/n" as its line separator,
 * the same separator setProfileString uses for its buffer.
 */
package com.star.app.core.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An ini property file handle utility.
 *
 */
public final class IniUtil {
	/**
	 * Get property from profile.
	 * @param filePath
	 * @param section
	 * @param variable
	 * @param defaultValue
	 * @return property value
	 * @throws IOException
	 */
	public static String getProfileString(String filePath, String section,String variable,String defaultValue) throws IOException{
		BufferedReader bufferedReader=new BufferedReader(new FileReader(filePath));
		return getIniValueFromBufReader(bufferedReader,section,variable,defaultValue);
	}

	/**
	 * Keys are compared ignoring case and the first match wins. "key=" yields "" because split
	 * drops trailing empty parts, and "a=b=c" yields "b=c" because every part after the first '='
	 * is kept. The reader is always closed before returning.
	 */
	private static String getIniValueFromBufReader(BufferedReader bufferedReader ,String section,String variable,String defaultValue) throws IOException{
		try {
			String strLine = "";
			String value = "";
			Pattern p;
			Matcher m;
			boolean isInSection=false;
			while ((strLine = bufferedReader.readLine()) != null) {
				// 去掉前后空格
				strLine = strLine.trim();
				// 去掉注释部分
				strLine = strLine.split("[;]", -1)[0];
				// 代表配置文件中的一个节
				p = Pattern.compile("\\[.*\\]");
				m = p.matcher(strLine);
				if (m.matches()) {
					// 如果配置节点是目标配置节点
					p = Pattern.compile("\\[" + section + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						// 目标配置节
						isInSection = true;
					} else {
						// 非目标配置节点
						isInSection = false;
					}
				}
				// Header lines are also checked here, but they contain no '=' and match only a
				// variable spelled exactly like the bracketed header.
				if (isInSection == true) {
					strLine = strLine.trim();
					String[] strArray = strLine.split("=");
					if(strArray.length==1){
						if(strArray[0].trim().equalsIgnoreCase(variable)){
							value=""; // variable只出现key
							return value;
						}
					}else if(strArray.length==2){
						if(strArray[0].trim().equalsIgnoreCase(variable)){
							value = strArray[1].trim();
							return value;
						}	
					}else if(strArray.length>2){
						if(strArray[0].trim().equalsIgnoreCase(variable)){
							value = strLine.substring(strLine.indexOf("=")+1).trim();
							return value;
						}
					}
				}
			}
		} finally {
			// 关闭文件流
			bufferedReader.close();
		}
		// Returned when the section or key is absent, including when the file has no sections.
		return defaultValue;
	}
	
	/**
	 * 设置配置文件：
	 * @param filePath 文件路径
	 * @param section 节点
	 * @param variable 键关键字
	 * @param value 关键字的设置值
	 * @return true 设置成功|false 设置失败
	 * @throws IOException 读写文件失败
	 */
	public static boolean setProfileString(String filePath, String section,String variable, String value) throws IOException{
		// Returns false and leaves the file unchanged if the key is not found in the section; a
		// missing key is never added.
		BufferedReader bufferedReader=new BufferedReader( new FileReader(filePath));
		try {
			String allLine = "";
			String strLine = "";
			// 存储该行前面所有行的数据
			String fileContent = "";
			Pattern p;
			Matcher m;
			boolean isInSection=false;
			while ((allLine = bufferedReader.readLine()) != null) {
				// 去掉前后空格
				allLine = allLine.trim();
				// 去掉注释部分
				strLine = allLine.split(";", -1)[0];
				// 代表配置文件中的一个节
				p = Pattern.compile("\\[.*\\]");
				m = p.matcher(strLine);
				if (m.matches()) {
					// 如果配置节点是目标配置节点
					p = Pattern.compile("\\[" + section + "\\]");
					m = p.matcher(strLine);
					if (m.matches()) {
						// 目标配置节
						isInSection = true;
					} else {
						// 非目标配置节点
						isInSection = false;
					}
				}
				if (isInSection == true) {
					// 已经到指定的节点
					String getValue = strLine.trim().split("=")[0].trim();
					if (getValue.equalsIgnoreCase(variable)) {
						// 存在该关键字
						// 生成新关键字行
						String newLine = getValue + "=" + value;
						// The replaced line keeps the key as spelled in the file and drops any
						// comment that followed it.
						fileContent = fileContent + newLine + "/r/n";
						while ((allLine = bufferedReader.readLine()) != null) {
							//将该关键字后面所有行的数据追加到fileContent
							fileContent = fileContent + allLine + "/r/n";
						}
						bufferedReader.close();
						//新建文件写入流
			            BufferedWriter bufferedWriter=new BufferedWriter(new FileWriter(filePath, false));
			            //将fileContent内容按行分割成字符串数组
			            String [] split = fileContent.split("/r/n");
			            for (int i = 0; i < split.length; i++) {
			            	//循环将数组字符串写入文件
			                bufferedWriter.write(split[i]);
			                //写入换行符
			                bufferedWriter.newLine();
			            }
			            // 刷新缓存冲
						bufferedWriter.flush();
						// 关闭写入流
						bufferedWriter.close();
						return true;
					}
				}
				// 当前所有行的数据存储到fileContent
				fileContent = fileContent + allLine + "/r/n";
			}
			return false;
		} catch (IOException e) {
			throw e;
        } finally{
			// 关闭文件流
			bufferedReader.close();
        }
	}

	/**
	 * Overwrites tagFile; each piece of fileStr between "/r/n" markers becomes one line ending
	 * with the platform line separator, and trailing empty pieces are dropped by split.
	 */
	public static void newProfileString(File tagFile, String fileStr) throws IOException{
		BufferedWriter bufferedWriter=new BufferedWriter(new FileWriter(tagFile, false));
        String [] split = fileStr.split("/r/n");
        for (int i = 0; i < split.length; i++) {
        	//循环将数组字符串写入文件
            bufferedWriter.write(split[i]);
            //写入换行符
            bufferedWriter.newLine();
        }
        // 刷新缓存冲
        bufferedWriter.flush();
        // 关闭写入流
        bufferedWriter.close();
	}
}
