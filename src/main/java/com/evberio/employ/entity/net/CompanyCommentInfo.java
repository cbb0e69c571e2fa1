/*
 * Holds a company's aggregate rating: an overall grade, the number of evaluations behind it, and
 * four separate category scores. It is a plain mutable bean with a getter and setter for every
 * field, and RatingInfo.Values carries one of these next to its list of individual comments.
 */
package com.evberio.employ.entity.net;

import java.io.Serializable;

public class CompanyCommentInfo implements Serializable
{
    private String companyName;
    /**
     * The grade is a double and the count an int, and nothing here ties them together, so setting
     * one leaves the other as it was.
     */
    private double evaluationGrade;
    private int evaluationCount;
    /**
     * The four category scores are independent doubles, and nothing in this class averages them
     * into evaluationGrade.
     */
    private double salaryScore;
    private double enviromentScore;
    private double roomScore;
    private double welfareScore;

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }

    public double getEvaluationGrade()
    {
        return evaluationGrade;
    }

    public void setEvaluationGrade(double evaluationGrade)
    {
        this.evaluationGrade = evaluationGrade;
    }

    public int getEvaluationCount()
    {
        return evaluationCount;
    }

    public void setEvaluationCount(int evaluationCount)
    {
        this.evaluationCount = evaluationCount;
    }

    public double getSalaryScore()
    {
        return salaryScore;
    }

    public void setSalaryScore(double salaryScore)
    {
        this.salaryScore = salaryScore;
    }

    public double getEnviromentScore()
    {
        return enviromentScore;
    }

    public void setEnviromentScore(double enviromentScore)
    {
        this.enviromentScore = enviromentScore;
    }

    public double getRoomScore()
    {
        return roomScore;
    }

    public void setRoomScore(double roomScore)
    {
        this.roomScore = roomScore;
    }

    public double getWelfareScore()
    {
        return welfareScore;
    }

    public void setWelfareScore(double welfareScore)
    {
        this.welfareScore = welfareScore;
    }
}
